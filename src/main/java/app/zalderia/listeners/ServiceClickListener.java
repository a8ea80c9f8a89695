package app.zalderia.listeners;

import android.content.Intent;
import android.view.View;

import articulate.mitra.message.activity.Zalderia.Business_Service;
import articulate.mitra.message.activity.Zalderia.Business_Service_add_new;

/**
 * Service screen buttons: action 0 opens the add-service screen, and any other value closes this
 * one.
 */
public final class ServiceClickListener implements View.OnClickListener {
    public final int action;
    public final Business_Service service;

    public ServiceClickListener(Business_Service service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Business_Service service = this.service;
        switch (action) {
            case 0:
                // The intent is built from the application context but started from the activity.
                service.startActivity(new Intent(service.getApplicationContext(), Business_Service_add_new.class));
                break;
            default:
                service.finish();
                break;
        }
    }
}
