/*
 * Watches an EditText and, after every change to its text, passes the hint view, the field and the
 * result view to CommonHelper.updateCharCounter; the before and after hooks do nothing.
 */
package app.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import articulate.mitra.message.helper.CommonHelper;

public final class FilterWatcher implements  TextWatcher{
   public final TextView hintView;
    public final EditText searchField;

    public final TextView resultView;

    public FilterWatcher(TextView hintView, EditText searchField, TextView resultView ) {
        this.hintView =hintView;
        this.searchField = searchField;
        this.resultView= resultView;

    }




    @Override
    public final void afterTextChanged(Editable editable) {


    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {


    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs on each edit, including deletions and pastes, so the helper always sees the field's
        // current text.
        TextView textView = this.resultView;
        CommonHelper.updateCharCounter( this.hintView, this.searchField, textView );

    }
}
