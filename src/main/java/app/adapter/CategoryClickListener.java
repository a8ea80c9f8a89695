/*
 * Turns a click on a category row into an add or remove request. The request goes through
 * MultiViewAdapter.updateCategory with the row's category id, and the card and the checkbox each
 * get their own instance, told apart by clickType.
 */
package app.adapter;

import android.view.View;

import articulate.mitra.message.model.Business_category_model;

public final class CategoryClickListener implements View.OnClickListener {
    public final MultiViewAdapter adapter;
    public final CategoryViewHolder holder;
    public final int position;
    public final int clickType;

    public CategoryClickListener(MultiViewAdapter adapter, CategoryViewHolder holder, int position, int clickType) {
        this.clickType = clickType;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Type 0 is the card, which doesn't toggle the box, so it flips it here: a checked box
        // becomes unchecked and sends "remove". Any other type is the checkbox itself, which
        // Android has already toggled before onClick runs, so its new state is read as is.
        switch (this.clickType) {
            case 0:
                String status;
                if (this.holder.checkBox.isChecked()) {
                    this.holder.checkBox.setChecked(false);
                    status = "remove";
                } else {
                    this.holder.checkBox.setChecked(true);
                    status = "add";
                }
                MultiViewAdapter.updateCategory(this.adapter, status, ((Business_category_model) this.adapter.items.get(this.position)).getCategoryId(), this.position);
                break;
            default:
                String status2;
                if (this.holder.checkBox.isChecked()) {
                    status2 = "add";
                } else {
                    status2 = "remove";
                }
                MultiViewAdapter.updateCategory(this.adapter, status2, ((Business_category_model) this.adapter.items.get(this.position)).getCategoryId(), this.position);
                break;
        }
    }
}
