/*
 * Routes clicks on a ContactView by a fixed mode: modes 0 and 1 call setDate and then set
 * dateTarget to 1 or 2, which picks the field the next chosen date fills; modes 2 and 3 open the
 * date dialog; any other mode finishes the view.
 */
package articulate.mitra.message.activity;

import android.view.View;

public final class ContactClickListener implements View.OnClickListener {
   public final int mode;
   public final ContactView contactView;

   public ContactClickListener(ContactView contactView, int mode) {
      this.mode = mode;
      this.contactView = contactView;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
      case 0:
         this.contactView.setDate(view);
         this.contactView.dateTarget = 1;
         return;
      case 1:
         this.contactView.setDate(view);
         this.contactView.dateTarget = 2;
         return;
      case 2:
         this.contactView.showDateDialog();
         return;
      case 3:
         this.contactView.showDateDialog();
         return;
      default:
         this.contactView.finish();
      }
   }
}
