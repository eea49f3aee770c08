package app.fentevio

import android.view.View
import android.widget.EditText
import ui.DialogBuilder
import ui.DialogParams
import sellanex.fentevio.R
import sellanex.fentevio.FentevioActivity

class ThresholdDialogListener(
    val owner: RecordingTimeAdapter,
    val activity: FentevioActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val layoutView: View = owner.mInflater.inflate(R.layout.custom_input_layout, null)
        val builder = DialogBuilder(activity)
        val params = builder.params as DialogParams
        params.view = layoutView

        val input = layoutView.findViewById<View>(R.id.spinner_edit_text) as EditText
        // customSeconds is truncated to a whole number for display.
        input.setText(owner.customSeconds.toInt().toString())
        // Not cancelable, so the dialog closes only through its buttons.
        params.cancelable = false
        params.positiveText = "OK"
        params.positiveListener = null
        val cancel = DialogButtonListener(1)
        params.negativeText = "Cancel"
        params.negativeListener = cancel
        val dialog = builder.create()
        dialog.show()

        // Attached after show(), once the controller's button exists, in place of any handling
        // from params.
        dialog.controller.positiveButton.setOnClickListener(
            CustomTimeConfirmListener(input, owner, activity, index, dialog)
        )
    }
}
