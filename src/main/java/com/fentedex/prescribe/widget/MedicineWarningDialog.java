/*
 * Shows a warning message in a dialog fragment with two buttons, each of which dismisses the
 * dialog and then reports the choice to the caller's OnClick. The static show method puts the
 * message into the fragment arguments under "warningMessage" and stores the callback on the
 * instance. onCreateView reads the message back from those arguments and fills the content view
 * through setMedicineWarning, which other screens can also call on their own text views.
 */
package com.fentedex.prescribe.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fentedex.prescribe.R;

/** The rational-use warning before signing: see the details, or go back and change the orders. */
public class MedicineWarningDialog extends DialogFragment {
    /**
     * Set only by showMedicineWarningDialog, and it is not part of the arguments, so both click
     * handlers check it for null before calling it.
     */
    private OnClick onClick;

    public interface OnClick {
        void onLookDetails();

        void onChange();
    }

    /**
     * Returns the dialog after it has been handed to the fragment manager under the tag
     * "MedicineWarningDialog"; the message goes in the arguments bundle so onCreateView can read
     * it back.
     */
    public static MedicineWarningDialog showMedicineWarningDialog(FragmentManager manager, String warningMessage, OnClick onClick) {
        MedicineWarningDialog dialog = new MedicineWarningDialog();
        Bundle args = new Bundle();
        args.putString("warningMessage", warningMessage);
        dialog.setArguments(args);
        dialog.onClick = onClick;
        dialog.show(manager, "MedicineWarningDialog");
        return dialog;
    }

    /** The warning summary as the screens show it. */
    public static void setMedicineWarning(String content, TextView target) {
        // A null summary is shown as empty text instead of being passed to setText.
        target.setText(content == null ? "" : content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gxy_jzgx_dialog_medicine_warning, container, false);
        // requireArguments throws if the fragment has no arguments, so the dialog must be opened
        // with arguments such as those showMedicineWarningDialog sets.
        setMedicineWarning(requireArguments().getString("warningMessage"), view.findViewById(R.id.tv_content));
        view.findViewById(R.id.tv_look_details).setOnClickListener(v -> {
            // Both buttons dismiss first and call back second, so the callback runs while this
            // dialog is already closing.
            dismiss();
            if (onClick != null) onClick.onLookDetails();
        });
        view.findViewById(R.id.tv_change).setOnClickListener(v -> {
            dismiss();
            if (onClick != null) onClick.onChange();
        });
        return view;
    }
}
