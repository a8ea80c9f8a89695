/*
 * Turns radio-group selections on the chatbot form into string settings on the AddChatbot
 * instance. Each listener instance handles one group, picked by the mode given at construction.
 * Mode 0 sets the recipient scope, 1 the status and 2 the app package. Any other mode sets the
 * time type, which also shows or hides the button layout and, for the text option, resets the time
 * fields.
 */
package app.actions;

import articulate.mitra.message.R;

/** Radio group listener for AddChatbot; {@code mode} selects the handled group. */
public final class AddChatbotCheckedListener
    implements android.widget.RadioGroup.OnCheckedChangeListener {
  /**
   * Fixed for the life of the listener. The values 0, 1 and 2 pick specific groups, and every
   * other value falls to the time-type branch.
   */
  public final int mode;
  public final articulate.mitra.message.whatsappro.AddChatbot chatbot;

  public AddChatbotCheckedListener(
      articulate.mitra.message.whatsappro.AddChatbot chatbot, int mode) {
    this.mode = mode;
    this.chatbot = chatbot;
  }

  @Override
  public final void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
    switch (mode) {
      case 0: {
        try {
          // An id that matches none of the branches leaves the stored value unchanged.
          if (R.id.allRB == checkedId) {
            // "0:1" covers both scopes that "0" and "1" each select alone.
            chatbot.sendTo = "0:1";
          } else if (R.id.individualRB == checkedId) {
            chatbot.sendTo = "0";
          } else if (R.id.groupRB == checkedId) {
            chatbot.sendTo = "1";
          }
        } catch (Exception e) {
        }
      }
      break;
      case 1: {
        try {
          if (R.id.enableRB == checkedId) {
            chatbot.status = "ACTIVE";
          } else if (R.id.disableRB == checkedId) {
            chatbot.status = "INACTIVE";
          }
        } catch (Exception e) {
        }
      }
      break;
      case 2: {
        try {
          if (R.id.key1RB == checkedId) {
            chatbot.whatsappType = "com.whatsapp";
          } else if (R.id.key2RB == checkedId) {
            chatbot.whatsappType = "com.whatsapp.w4b";
          }
        } catch (Exception e) {
        }
      }
      break;
      default: {
        try {
          if (R.id.textRB == checkedId) {
            // Choosing the text option hides the button layout and resets the window to the whole
            // day, 00:00 to 23:59, so any earlier range is discarded.
            chatbot.buttonLayout.setVisibility(android.view.View.GONE);
            chatbot.timeType = "1";
            chatbot.timeFromEdit.setText("00:00");
            chatbot.timeToEdit.setText("23:59");
          } else if (R.id.buttonRB == checkedId) {
            // The button option only changes the type and shows the layout; the time fields keep
            // their current text.
            chatbot.timeType = "2";
            chatbot.buttonLayout.setVisibility(android.view.View.VISIBLE);
          }
        } catch (Exception e) {
        }
      }
      break;
    }
  }
}
