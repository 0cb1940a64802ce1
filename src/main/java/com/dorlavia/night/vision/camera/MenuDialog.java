/*
 * Builds an AlertDialog list from one string resource and starts about_activity on a click, with
 * the host activity as context.
 */
package com.dorlavia.night.vision.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Menu shown by the main screen's menu button. Its one item opens the About screen.
 */
public class MenuDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The listener never reads which, so a click on any item opens about_activity.
        builder.setItems(new CharSequence[]{getString(R.string.about)}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), about_activity.class));
            }
        });
        return builder.create();
    }
}
