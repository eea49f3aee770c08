/*
 * Opens a non-cancelable dialog for typing a custom number of seconds, prefilled with
 * owner.customSeconds truncated to an Int. Cancel goes to DialogButtonListener. OK goes to
 * CustomTimeConfirmListener, which receives the input, owner, activity, index and the dialog
 * itself.
 */
package app.fentevio

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import sellanex.fentevio.R
import sellanex.fentevio.FentevioActivity

class ThresholdDialogListener(
    val owner: RecordingTimeAdapter,
    val activity: FentevioActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val layoutView: View = owner.inflater.inflate(R.layout.custom_input_layout, null)
        val builder = AlertDialog.Builder(activity)
        builder.setView(layoutView)

        val input = layoutView.findViewById<View>(R.id.spinner_edit_text) as EditText
        input.setText(owner.customSeconds.toInt().toString())
        builder.setCancelable(false)
        // A null listener still creates the OK button, which gets its real handler only after
        // show().
        builder.setPositiveButton("OK", null)
        val cancel = DialogButtonListener(1)
        builder.setNegativeButton("Cancel", cancel)
        val dialog = builder.create()
        dialog.show()

        // Attached after show(), once the dialog's button exists, in place of the dialog's own
        // dismissing handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
            CustomTimeConfirmListener(input, owner, activity, index, dialog)
        )
    }
}
