/*
 * Wraps a full-width, undimmed Dialog that shows one of two text documents chosen by index, with a
 * confirm button that reports the index back through ClickListener. Callers must call builder
 * first, because setCancelable and show dereference the dialog with !! and throw until builder has
 * created it. Only dismiss tolerates a missing dialog.
 */
package com.selrono.vayne.dialog

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import com.selrono.ninone.R

class AgreementDialog {
    var context: Context
    private var dialog: Dialog? = null
    var index: Int
    var listener: ClickListener

    constructor(context: Context, index: Int, listener: ClickListener) {
        this.context = context
        this.index = index
        this.listener = listener
    }

    fun builder(): AgreementDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null)
        // Only indexes 1 and 2 set a title and body; any other value leaves the layout's own text.
        when(index){
            1->{
                view.findViewById<TextView>(com.xiaow.dabolang.R.id.tv_name).text = "隐私政策"
                view.findViewById<TextView>(com.xiaow.dabolang.R.id.tv_content).setText(R.string.privace)
            }
            2->{
                view.findViewById<TextView>(com.xiaow.dabolang.R.id.tv_name).text = "用户协议"
                view.findViewById<TextView>(com.xiaow.dabolang.R.id.tv_content).setText(R.string.agreement)
            }
        }
        // Lets long document text scroll inside the TextView.
        view.findViewById<TextView>(com.xiaow.dabolang.R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The listener is told about the confirm before the dialog closes.
            listener.confirm(index)
            dialog!!.dismiss()
        }
        dialog = Dialog(context, R.style.DialogStyle)
        // Clearing the decor padding together with the MATCH_PARENT width lets the content span
        // the screen edge to edge.
        dialog!!.window!!.decorView.setPadding(0, 0, 0,0)
        val lp = dialog!!.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = lp
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        dialog!!.window!!.setDimAmount(0f)
        dialog!!.setContentView(view)
        return this
    }

    fun setCancelable(cancel: Boolean): AgreementDialog {
        dialog!!.setCancelable(cancel)
        return this
    }

    fun dismiss(){
        if (dialog != null){
            if (dialog!!.isShowing){
                dialog!!.dismiss()
            }
        }
    }

    fun show() {
        dialog!!.show()
    }

    interface ClickListener {
        fun confirm(index: Int)
    }
}
