package app.zalderia.listeners;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import articulate.mitra.message.R;
import articulate.mitra.message.activity.ActionClickListener2;
import articulate.mitra.message.activity.ApiCallback;
import articulate.mitra.message.activity.Zalderia.Business_about;
import articulate.mitra.message.helper.MitraApi;
import articulate.mitra.message.helper.CommonHelper;
import articulate.mitra.message.helper.RetrofitProvider;
import articulate.mitra.message.model.Constant;

import colorpopup.ColorIndicatorListener;
import colorpopup.DialogHolder;

import app.compat.ClickDispatcher;


import articulate.mitra.message.richeditor.Components.ImageExtensions;
import articulate.mitra.message.richeditor.Components.InputExtensions;

import articulate.mitra.message.richeditor.models.EditorAction;
import articulate.mitra.message.richeditor.models.RenderType;

import articulate.mitra.message.richeditor.RichEditor;

import top.defaults.colorpicker.ColorPickerView;

import java.util.HashMap;

/**
 * One listener class for the about-screen controls, chosen by action code. Every code above 15
 * applies blockquote.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final Business_about about;
    public final int action;

    public AboutClickListener(Business_about about, int action) {
        this.action = action;
        this.about = about;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Business_about about = this.about;
        switch (action) {
            case 0:
                about.editor.applyAction(EditorAction.OUTDENT);
                break;
            case 1:
                about.editor.insertList(false);
                break;
            case 2:
                about.editor.insertList(true);
                break;
            case 3:
                // -1 is the colour int 0xFFFFFFFF, opaque white.
                about.editor.getDividerExtensions().insertDivider(-1);
                break;
            case 4: {
                // Builds a colour picker popup that starts at opaque red (-65536 is 0xFFFF0000).
                DialogHolder dialogHolder = new DialogHolder();
                dialogHolder.focusable = true;
                dialogHolder.touchable = true;
                View contentView = about.findViewById(android.R.id.content);
                // This listener ignores colour changes, so only the indicator listener below
                // reacts while the user drags.
                ColorPickerListener colorPickerListener = new ColorPickerListener(this);
                LayoutInflater layoutInflater = (LayoutInflater) about.getSystemService("layout_inflater");
                // If there is no layout inflater, nothing is shown.
                if (layoutInflater != null) {
                    View popupView = layoutInflater.inflate(R.layout.top_defaults_view_color_picker_popup, null);
                    ColorPickerView colorPickerView = (ColorPickerView) popupView.findViewById(R.id.colorPickerView);
                    // -2 is WRAP_CONTENT for both width and height.
                    dialogHolder.popupWindow = new PopupWindow(popupView, -2, -2);
                    dialogHolder.popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
                    dialogHolder.popupWindow.setOutsideTouchable(true);
                    colorPickerView.setInitialColor(-65536);
                    colorPickerView.setEnabledBrightness(true);
                    colorPickerView.setEnabledAlpha(true);
                    colorPickerView.setOnlyUpdateOnTouchEventUp(false);
                    colorPickerView.subscribe(colorPickerListener);
                    TextView textView = (TextView) popupView.findViewById(R.id.cancel);
                    textView.setText("Cancel");
                    textView.setOnClickListener(new app.dialog.ClickDispatcher(dialogHolder, 22));
                    TextView textView2 = (TextView) popupView.findViewById(R.id.ok);
                    textView2.setText("Choose");
                    textView2.setOnClickListener(new ActionClickListener2(dialogHolder, colorPickerListener, colorPickerView, 14));
                    View indicatorView = popupView.findViewById(R.id.colorIndicator);
                    TextView textView3 = (TextView) popupView.findViewById(R.id.colorHex);
                    // 0 is View.VISIBLE.
                    indicatorView.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    // The indicator and hex text start at the same red as the picker, so they
                    // match before the first change.
                    indicatorView.setBackgroundColor(-65536);
                    String str = DialogHolder.toHex(-65536);
                    textView3.setText(str);
                    colorPickerView.subscribe(new ColorIndicatorListener(dialogHolder, indicatorView, textView3));
                    dialogHolder.popupWindow.setElevation(10.0f);
                    dialogHolder.popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
                    // Fall back to the popup's own view when the activity has no content view
                    if (contentView == null) {
                        contentView = popupView;
                    }
                    // Gravity 17 is CENTER, so the popup is centred with no offset.
                    dialogHolder.popupWindow.showAtLocation(contentView, 17, 0, 0);
                }
                break;
            }
            case 5: {
                ImageExtensions extensions = about.editor.getImageExtensions();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                ((Activity) extensions.container.getContext()).startActivityForResult(Intent.createChooser(intent, "Select an image"), 1);
                break;
            }
            case 6:
                // Failures while building the link dialog are swallowed, and the dialog then does
                // not appear.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(about);
                    View view = about.getLayoutInflater().inflate(R.layout.alertdialog_add_url, null);
                    Button button = (Button) view.findViewById(R.id.no);
                    Button button2 = (Button) view.findViewById(R.id.yes);
                    EditText editText = (EditText) view.findViewById(R.id.et_link);
                    builder.setView(view);
                    AlertDialog alertDialogCreate = builder.create();
                    button.setOnClickListener(new ClickDispatcher(15, this, alertDialogCreate));
                    button2.setOnClickListener(new ActionClickListener2(this, editText, alertDialogCreate, 3));
                    alertDialogCreate.show();
                } catch (Exception e) {
                }
                break;
            case 7: {
                RichEditor richEditor = about.editor;
                // The toolbar is always emptied. Input is reset only when the editor is in Editor
                // render mode.
                richEditor.getParentView().removeAllViews();
                if (richEditor.getRenderType() == RenderType.Editor) {
                    InputExtensions inputExtensions = richEditor.getInputExtensions();
                    richEditor.getPlaceHolder();
                    inputExtensions.resetInput(0, null);
                }
                break;
            }
            case 8:
                about.finish();
                break;
            case 9:
                about.getClass();
                try {
                    // Shown before the request is built. It stays up until something else closes
                    // it or the catch below runs.
                    about.progressDialog.setMessage("Profile Saving...");
                    about.progressDialog.show();
                    SharedPreferences sharedPreferences = about.getSharedPreferences(Constant.shared_pref, Context.MODE_PRIVATE);
                    // Missing preferences come back null. When added to baseUrl they become the
                    // text "null".
                    String tokenId = sharedPreferences.getString(Constant.url_id2, (String) null);
                    String accessToken = sharedPreferences.getString(Constant.access_token, (String) null);
                    String baseUrl = sharedPreferences.getString(Constant.url, (String) null) + sharedPreferences.getString(Constant.url_controller_1, (String) null);
                    String authKey = CommonHelper.queryString(about.dbs, "Select DEVICEID from USERDATA");
                    String content = about.editor.getContentAsHTML().toString();
                    HashMap map = new HashMap();
                    map.put("BusinessAbout", content);
                    map.put("auth_key", authKey);
                    map.put("TokenId", tokenId);
                    // The header is "Bearer " plus the stored token. The about HTML, device id and
                    // token id go in the body map.
                    RetrofitProvider.createRetrofit(about, baseUrl).create(MitraApi.class).saveAbout("Bearer " + accessToken, map).enqueue(new ApiCallback(about, 10));
                } catch (Exception e) {
                    // The check covers failures that happen before show() runs.
                    if (about.progressDialog.isShowing()) {
                        about.progressDialog.dismiss();
                    }
                }
                break;
            case 10:
                about.editor.applyAction(EditorAction.H1);
                break;
            case 11:
                about.editor.applyAction(EditorAction.H2);
                break;
            case 12:
                about.editor.applyAction(EditorAction.H3);
                break;
            case 13:
                about.editor.applyAction(EditorAction.BOLD);
                break;
            case 14:
                about.editor.applyAction(EditorAction.ITALIC);
                break;
            case 15:
                about.editor.applyAction(EditorAction.INDENT);
                break;
            default:
                about.editor.applyAction(EditorAction.BLOCKQUOTE);
                break;
        }
    }
}
