/*
 * DialogFragment where the user types an instant-win ticket code. onCreateDialog inflates the
 * layout and keeps its input and two buttons. onStart, once the dialog exists, attaches the
 * listeners: close only dismisses, and verify normalises the code, dismisses the dialog and starts
 * TicketVerifyTask with the host activity.
 */
package e.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import it.bravano.bravano.MainActivity;
import it.bravano.bravano.R;

/**
 * Dialog per il codice di un biglietto con vincita immediata: verifica avvia TicketVerifyTask.
 */
public class WinDialog extends DialogFragment {
    public String tag = WinDialog.class.getSimpleName();
    public EditText codeInput;
    public ImageButton closeButton;
    public ImageButton verifyButton;

    public MainActivity mainActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host: a copy re-created by the system comes back without the mainActivity field.
        mainActivity = (MainActivity) getActivity();
        // The layout is inflated with no parent because AlertDialog.Builder.setView attaches it.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_verifica_serialnumber, null, false);
        codeInput = (EditText) dialogView.findViewById(R.id.txtSerialNumber);
        closeButton = (ImageButton) dialogView.findViewById(R.id.chiudi);
        verifyButton = (ImageButton) dialogView.findViewById(R.id.btnVerifica);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners go here rather than in onCreateDialog because they need the built dialog
        // in order to dismiss it. getDialog is null when the fragment is not shown as a dialog,
        // and then no listener is attached.
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // " iw7730192846 " is sent as "IW7730192846".
                    String code = codeInput.getText().toString().trim().toUpperCase();
                    Log.d(tag, "Il codice inserito è " + code);
                    // Dismissing first means the verification runs with the dialog already gone,
                    // whatever its outcome.
                    dialog.dismiss();
                    new TicketVerifyTask(mainActivity, code).execute();
                }
            });
        }
    }
}
