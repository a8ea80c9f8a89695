/*
 * Click handler for the main WhatsAppMania screen that maps a fixed type number to a destination
 * and starts it. Type 0 opens the system accessibility settings and shows a long toast telling the
 * user where to switch the Auto Sender service on; types 1 to 9 each start one app activity, and
 * every other value starts the unsubscribed contacts list. Each branch wraps its launch in a try
 * that swallows any exception, so a screen that cannot be opened leaves the user where they were
 * with no message.
 */
package app.actions;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import articulate.mitra.message.whatsappro.AddWelcomeMessage;
import articulate.mitra.message.whatsappro.AutoWhatsApp;
import articulate.mitra.message.whatsappro.ChatbotList;
import articulate.mitra.message.whatsappro.ContactsList;
import articulate.mitra.message.whatsappro.GrabChatContactsActivity;
import articulate.mitra.message.whatsappro.GroupGrabberActivity;
import articulate.mitra.message.whatsappro.GroupList;
import articulate.mitra.message.whatsappro.MessageReportList;
import articulate.mitra.message.whatsappro.SelectContactsActivity;
import articulate.mitra.message.whatsappro.UnsubscribeContactsList;
import articulate.mitra.message.whatsappro.WhatsAppMania;

public final class NavigationClickListener implements View.OnClickListener
{
    public final WhatsAppMania activity;
    /**
     * Final and set once, so a view wired with a given type always opens the same destination.
     */
    public final int type;

    public NavigationClickListener (final WhatsAppMania activity, final int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick (final View view)
    {
        switch (this.type)
        {
            case 0:
            {
                try
                {
                    // The settings intent names no component, so whichever settings app handles
                    // the action receives it; the toast is shown after the launch call returns.
                    this.activity.startActivity (new Intent (Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    // The activity field of WhatsAppMania serves as the Context for this toast and
                    // for the explicit intents below, while startActivity is called on the
                    // WhatsAppMania instance itself.
                    Toast.makeText (this.activity.activity, "To ON service, find the  Auto Sender in Downloaded Service Segment of Accessibility", Toast.LENGTH_LONG).show ();
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 1:
            {
                try
                {
                    // Types 1 to 9 build explicit intents, so each target class must be declared
                    // in the manifest or startActivity throws ActivityNotFoundException, which the
                    // catch hides.
                    this.activity.startActivity (new Intent (this.activity.activity, AutoWhatsApp.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 2:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, GroupList.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 3:
            {
                try
                {
                    // Type 3 opens the ContactsList screen that ContactExportTask and
                    // DeleteLongClickListener operate on.
                    this.activity.startActivity (new Intent (this.activity.activity, ContactsList.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 4:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, SelectContactsActivity.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 5:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, MessageReportList.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 6:
            {
                try
                {
                    // Types 6 and 7 open the group and chat grabber screens respectively.
                    this.activity.startActivity (new Intent (this.activity.activity, GroupGrabberActivity.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 7:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, GrabChatContactsActivity.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 8:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, ChatbotList.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            case 9:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, AddWelcomeMessage.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }

            // Any type outside 0 to 9, negative values included, lands here and opens
            // UnsubscribeContactsList, the screen UnsubscribeExportTask loads and exports from.
            default:
            {
                try
                {
                    this.activity.startActivity (new Intent (this.activity.activity, UnsubscribeContactsList.class));
                }
                catch (final Exception e)
                {
                }

                break;
            }
        }
    }
}
