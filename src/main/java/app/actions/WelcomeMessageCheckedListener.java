/*
 * Stores radio-group selections of the welcome message form as strings on AddWelcomeMessage, using
 * the same ids and values as the chatbot form. Each instance handles one group: mode 0 sets the
 * recipient scope, 1 the status, and any other mode the app package.
 */
package app.actions;

import articulate.mitra.message.R;

/** Radio group listener for AddWelcomeMessage; {@code mode} selects the handled group. */
public final class WelcomeMessageCheckedListener
    implements android.widget.RadioGroup.OnCheckedChangeListener {
  public final int mode;
  public final articulate.mitra.message.whatsappro.AddWelcomeMessage welcomeActivity;

  public WelcomeMessageCheckedListener(
      articulate.mitra.message.whatsappro.AddWelcomeMessage welcomeActivity, int mode) {
    this.mode = mode;
    this.welcomeActivity = welcomeActivity;
  }

  @Override
  public final void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
    switch (mode) {
      case 0: {
        try {
          // An id that matches none of the branches leaves the stored value unchanged.
          if (R.id.allRB == checkedId) {
            // "0:1" covers both scopes that "0" and "1" each select alone.
            welcomeActivity.sendTo = "0:1";
          } else if (R.id.individualRB == checkedId) {
            welcomeActivity.sendTo = "0";
          } else if (R.id.groupRB == checkedId) {
            welcomeActivity.sendTo = "1";
          }
        } catch (Exception e) {
        }
      }
      break;
      case 1: {
        try {
          if (R.id.enableRB == checkedId) {
            // Status is kept as the literal strings "ACTIVE" or "INACTIVE".
            welcomeActivity.status = "ACTIVE";
          } else if (R.id.disableRB == checkedId) {
            welcomeActivity.status = "INACTIVE";
          }
        } catch (Exception e) {
        }
      }
      break;
      default: {
        try {
          if (R.id.key1RB == checkedId) {
            // Stored as the app's package name, the same values the chatbot form uses.
            welcomeActivity.whatsappType = "com.whatsapp";
          } else if (R.id.key2RB == checkedId) {
            welcomeActivity.whatsappType = "com.whatsapp.w4b";
          }
        } catch (Exception e) {
        }
      }
      break;
    }
  }
}
