/*
 * Handles push messages and refreshed registration tokens from Firebase Cloud Messaging. A message
 * whose notification click action is OPEN_ACTIVITY_PROMO has titolo_promo, id and url copied from
 * its data payload into an intent, and PushActivityPromo is started at once. Any other message
 * that carries a notification payload is posted as a system notification that opens MainActivity.
 * A message with only a data payload is just logged. On a new token, a device identifier is stored
 * under AndroidID if it is not there yet, and the token and identifier are then sent to
 * ServerUrls.tokenUrl in a blocking POST.
 */
package it.bravano.bravano;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import e.a.a.DeviceIdGenerator;
import e.a.a.PrefsHelper;
import e.a.a.ServerUrls;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());


        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // Starts as an empty string so the equals check below is safe when there is no
        // notification or no click action; such messages go to the else branch.
        String click_action = "";

        if(remoteMessage.getNotification() != null && remoteMessage.getNotification().getClickAction() != null){
            click_action = remoteMessage.getNotification().getClickAction();
            Log.d(TAG, "click_action "+click_action);
        }


        /*
        * Con il 'click_action' stabiliamo il tipo di messaggio da mostrare
        * Es.  se 'click_action' = 'OPEN_ACTIVITY_PROMO" visualizza questo tipo di messaggio:
        *
         */
        if(click_action.equals("OPEN_ACTIVITY_PROMO")){ // Messaggio di tipo PROMO

            String titolo_promo = "";
            String id = "";
            String url = "";
            String codice_schedina = "";

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                // Map.get returns null for a missing key, so any of these values may be null and
                // be passed on as a null extra; PushActivityPromo then loads nothing.
                Map<String, String> params = remoteMessage.getData();
                titolo_promo = params.get("titolo_promo");
                id = params.get("id");
                url = params.get("url");
                codice_schedina = params.get("codice_schedina");

            }

            if (remoteMessage.getNotification() != null) {
                Log.d(TAG," sendNotificationOpenActivity ");

                String click_action2 = "";

                if(remoteMessage.getNotification().getClickAction() != null) {
                    click_action2 = remoteMessage.getNotification().getClickAction();
                }

                /*
                * Apro l'activity Promo
                * se 'click_action' = 'OPEN_ACTIVITY_PROMO"
                 */
                if (click_action2 == null) {
                    return;
                } else {
                   if(click_action2.equals("OPEN_ACTIVITY_PROMO")){
                       Log.d(TAG,"OPEN_ACTIVITY_PROMO");
                       // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                       // Service context. CLEAR_TOP together with SINGLE_TOP lets an existing
                       // instance on top receive the intent instead of a new one being stacked.
                       Intent intent = new Intent(this, PushActivityPromo.class);
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                       intent.putExtra("titolo_promo", titolo_promo);
                       intent.putExtra("id", id);
                       intent.putExtra("url", url);
                       startActivity(intent);
                   }

                }

            }

        }

        else{ // GLI ALTRI TIPI DI NOTIFICA PER IL MOMENTO MOSTRIAMO SOLAMENTE UNA NORMALE NOTIFICA

            if(remoteMessage.getNotification() != null) {
                Log.d(TAG, " sendNotificationNew ");

                String messageBody = "";
                String messageTitle = "";

                if (remoteMessage.getNotification().getBody() != null) {
                    messageBody = remoteMessage.getNotification().getBody();
                }
                if (remoteMessage.getNotification().getTitle() != null) {
                    messageTitle = remoteMessage.getNotification().getTitle();
                }

                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only
                // once, so tapping the notification opens MainActivity a single time.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                // The default notification sound is used because the payload carries no sound of
                // its own.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Notification.Builder notificationBuilder = new Notification.Builder(this);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentTitle(messageTitle);
                notificationBuilder.setContentText(messageBody);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Every notification uses the fixed ID 0, so a new message replaces the one
                // already shown instead of stacking beside it.
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
                Log.d(TAG,"sendNotificationNew");
            }

        }

    }

    /**
     * Called when a new token is received; sends it to the server together with the AndroidID.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");

        PrefsHelper prefsHelper = new PrefsHelper();

        // Una volta che abbiamo ottenuto il token salviamolo quindi nel nostro SERVER
        Log.d(TAG,"AndroidID 1 "+prefsHelper.hasKey(this,"AndroidID"));
        // The identifier is generated only when none is stored, so later token refreshes send the
        // same androidID and the server can match the new token to the same device.
        if(!prefsHelper.hasKey(this,"AndroidID")){
            DeviceIdGenerator androidID = new DeviceIdGenerator(this);
            String AndroidID = androidID.getDeviceHash();
            prefsHelper.putString(this,"AndroidID",AndroidID);
        }

        Log.d(TAG,"AndroidID 2 "+prefsHelper.hasKey(this,"AndroidID"));
        Log.d(TAG,"AndroidID 2 "+prefsHelper.getValue(this,"AndroidID"));




        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("Token", token).build();

        Request.Builder builder = new Request.Builder();

        // The token and identifier travel in the query string, while the form body also carries
        // the token under the field "Token".
        String url = ServerUrls.tokenUrl+"?token="+token+"&androidID="+prefsHelper.getValue(this,"AndroidID");

        builder.url(url);
        builder.method("POST", formBody);

        Request request = builder.build();

        try {
            Call call = client.newCall(request);

            // execute() blocks until the server answers. The response is closed without being
            // read, and a failed request is only printed, never retried.
            call.execute().close(); // Esegue la chiamata
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

}
