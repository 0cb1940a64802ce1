package com.dorlavia.night.vision.camera.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dorlavia.night.vision.camera.R;
import com.dorlavia.night.vision.camera.app_store.PlayStore;

/**
 * Lint is suppressed for the constructor that takes a listener. The no-argument one is used when the
 * fragment is restored, and onAttach then takes the listener from the activity. mListener must be
 * non-null, since every button and dismissal calls it.
 */
@SuppressLint("ValidFragment")
public class RateMyAppDialog extends DialogFragment {
    /**
     * Both flags live in one private preferences file and default to false when absent.
     */
    private static final String PREFERENCES_RATE = "preferences_rate";
    private static final String KEY_IS_RATE = "is_rate";
    private static final String KEY_LAUNCH = "launch_rate_dialog";
    private OnDismissRateDialogListener mListener;

    public RateMyAppDialog(OnDismissRateDialogListener listener){
        mListener = listener;
    }

    public RateMyAppDialog(){
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mListener == null) {
            mListener = (OnDismissRateDialogListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.write_your_review);
        builder.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Both "rate now" and "never" store the rated flag as true. "Later" leaves the
                // stored flag unchanged.
                setRateStatus(getActivity(),true);
                PlayStore.openPlayStoreAtApp(getActivity(), getActivity().getPackageName());
                mListener.onClickNow();
            }
        });
        builder.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mListener.onClickLater();
            }
        });
        builder.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setRateStatus(getActivity(),true);
                mListener.onClickNever();
            }
        });
        // Create the AlertDialog object and return it
        return  builder.create();
    }
    /**
     * Runs on every dismissal, including the one that follows a button click, so the listener gets
     * a click callback and then onDismiss. A dismissal while the fragment is not resumed comes from
     * tearing it down while its activity is recreated, not from the user, and is not passed on.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (isResumed()) {
            mListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns the flag stored by setRateStatus, or false if it was never written.
     */
    public static boolean isRateReady(Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCES_RATE, Context.MODE_PRIVATE);
        return pre.getBoolean(KEY_IS_RATE, false);
    }



    public static boolean isLaunchDialog(Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCES_RATE, Context.MODE_PRIVATE);
        return pre.getBoolean(KEY_LAUNCH, false);
    }
    public static void setStatusLaunch(Context context, boolean status) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCES_RATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(KEY_LAUNCH, status);
        // commit writes synchronously and blocks the calling thread until the value is saved.
        editor.commit();
    }

    public static void setRateStatus(Context context, boolean status) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCES_RATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(KEY_IS_RATE, status);
        editor.commit();
    }

    public interface OnDismissRateDialogListener{
        void onDismiss();
        void onClickNow();
        void onClickLater();
        void onClickNever();
    }
}
