/*
 * Lets the user type a ticket serial by hand and starts its verification. onCreateDialog inflates
 * the layout, keeps its views in fields and applies a custom font. onStart then attaches the
 * button listeners once getDialog returns the built dialog, so those fields must already be set.
 * Verify trims and upper-cases the input and writes it back. A length other than 25 is rejected
 * with a toast and a shake animation; otherwise the dialog is dismissed and a SerialVerifyTask
 * runs on the host MainActivity.
 */
package e.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import it.bravano.bravano.MainActivity;
import it.bravano.bravano.R;

public class InfoDialog extends DialogFragment {
    public String tag = InfoDialog.class.getSimpleName();
    public EditText serialInput;
    public TextView barcodeHintText;
    public TextView codeHintText;
    public TextView charsHintText;

    public ImageButton closeButton;
    public ImageButton verifyButton;

    public MainActivity activity;
    public ImageView restroImage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity context = getActivity();
        // The host: a copy re-created by the system comes back without the activity field.
        activity = (MainActivity) context;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null parent is passed because AlertDialog.Builder.setView supplies the container
        // later.
        View dialogView = inflater.inflate(R.layout.dialog_fragment_verifica_serialnumber, null, false);
        barcodeHintText = (TextView) dialogView.findViewById(R.id.testo_verifica_con_codice_a_barre);
        charsHintText = (TextView) dialogView.findViewById(R.id.testo_inserisci_i_caratteri);
        codeHintText = (TextView) dialogView.findViewById(R.id.testo_inserisci_codice);
        restroImage = (ImageView) dialogView.findViewById(R.id.imgRestroScontrino);
        serialInput = (EditText) dialogView.findViewById(R.id.txtSerialNumber);

        closeButton = (ImageButton) dialogView.findViewById(R.id.chiudi);
        verifyButton = (ImageButton) dialogView.findViewById(R.id.btnVerifica);

        // The font is loaded from the app assets on each creation and applied to the three hint
        // labels and the input field.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cocon-BoldCondensed.otf");
        barcodeHintText.setTypeface(tf);
        charsHintText.setTypeface(tf);
        codeHintText.setTypeface(tf);
        serialInput.setTypeface(tf);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(dialogView);
        //create the dialog from the builder
        AlertDialog dialog = builder.create();

        return dialog;


    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Close dismisses the dialog without starting any verification.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For example " ab12cd " becomes "AB12CD", so spaces at either end do not
                    // count toward the required 25 characters.
                    String metratura = serialInput.getText().toString().trim().toUpperCase();
                    //visualizza il seriale muterato nella textview
                    serialInput.setText(metratura);


                    // A wrong length is rejected locally, and the dialog stays open so the user
                    // can correct the field.
                    if (metratura.length() != 25) {
                        //Mostra toast
                        Toast.makeText(
                                getActivity(),
                                "Il codice deve essere di 25 cifre",
                                Toast.LENGTH_LONG
                        ).show();

                        //Anima l'edittext
                        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.lefttoright);
                        // One loaded animation drives both the receipt image and the input, so
                        // they shake together.
                        restroImage.startAnimation(shake);
                        serialInput.startAnimation(shake);

                    }//end if
                    else {//Ok il numero di caratteri del codice è corretto
                        Log.d(tag, "OK il codice è di 25 caratteri");
                        Log.d(tag, "Il codice inserito è " + metratura);
                        //chiudo il dialog
                        dialog.dismiss();

                        //Creo il task e lo lancio
                        SerialVerifyTask serialVerifyTask = new SerialVerifyTask(activity, metratura);
                        // The dialog is dismissed first and the task then shows its own progress
                        // dialog over the activity; execute is called on the UI thread, as
                        // AsyncTask requires.
                        serialVerifyTask.execute();
                    }


                }//end onClick del btnVerifica
            });
        }
    }

}
