package articulate.mitra.message.helper;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public final class ShareImageTask extends AsyncTask {
    public Context context;
    public String fileName;
    public String shareText;
    public View view;
    public Uri fileUri;
    public ProgressDialog progressDialog;
    public boolean fromView;

    @Override
    public final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        boolean fromView = this.fromView;
        View view = this.view;
        String fileName = this.fileName;
        Context context = this.context;

        try {
            Bitmap bitmap;
            if(fromView) {
                bitmap = SmsDatabaseHelper.createViewBitmap(view);
            } else {
                bitmap = SmsDatabaseHelper.captureView(view, context);
            }

            bitmap.setHasAlpha(true);
            File directory = new File(context.getFilesDir(), "Articulate_Marketing");
            if(!directory.exists()) {
                directory.mkdirs();
            }

            File imageFile = new File(directory, fileName);
            if(imageFile.exists()) {
                try {
                    imageFile.delete();
                } catch (Exception e) {
                }
            }

            FileOutputStream stream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            this.fileUri = FileProvider.getUriForFile(context, "androidx.multidex.fileprovider", imageFile);
        } catch (Exception e) {
            // Private storage failed; write the image to shared storage instead
            try {
                Bitmap bitmap;
                if(fromView) {
                    bitmap = SmsDatabaseHelper.createViewBitmap(view);
                } else {
                    bitmap = SmsDatabaseHelper.captureView(view, context);
                }

                bitmap.setHasAlpha(true);
                if(Build.VERSION.SDK_INT >= 29) {
                    String separator = File.separator;
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + separator + "Articulate_Marketing");
                    if(!directory.exists()) {
                        directory.mkdirs();
                    }

                    File imageFile = new File(directory, fileName);
                    if(imageFile.exists()) {
                        imageFile.delete();
                    }

                    String relativePath = Environment.DIRECTORY_DOWNLOADS + separator + "Smart_SMS";
                    ContentValues values = new ContentValues();
                    values.put("_display_name", fileName);
                    values.put("relative_path", relativePath);
                    values.put("title", fileName);
                    values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                    values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    Cursor cursor = contentResolver.query(contentUri, null, "_display_name=?", new String[]{fileName}, null);
                    if(cursor != null && cursor.moveToFirst()) {
                        if(contentResolver.update(contentUri, values, "_display_name=?", new String[]{fileName}) > 0) {
                            this.fileUri = ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndex("_id")));
                        }

                        cursor.close();
                    } else {
                        this.fileUri = contentResolver.insert(contentUri, values);
                    }

                    ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(this.fileUri, "rwt");
                    FileOutputStream stream = new FileOutputStream(descriptor.getFileDescriptor());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    descriptor.close();
                } else {
                    File directory = new File(Environment.getExternalStorageDirectory() + "/Smart_SMS");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    File imageFile = new File(directory, fileName);
                    FileOutputStream stream = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    this.fileUri = FileProvider.getUriForFile(context, "androidx.multidex.fileprovider", imageFile);
                }
            } catch (Exception e1) {
                return "" + e1.getMessage();
            }
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object value) {
        String error = (String) value;
        Context context = this.context;

        try {
            CommonHelper.dismissDialog(this.progressDialog);
            if(this.fileUri == null) {
                if(error != null) {
                    if(!error.toLowerCase().contains("failed to build unique file")
                            && !error.toLowerCase().contains("unique constraint failed")) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(context, "Kindly Delete Smart_SMS folder from File Manager", Toast.LENGTH_LONG).show();
                }
                return;
            }

            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", this.fileUri);
            String shareText = this.shareText;
            if(shareText != null && shareText.length() > 10) {
                intent.putExtra("android.intent.extra.TEXT", shareText);
            }
            context.startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            String message = "" + e.getMessage();
            if(!message.toLowerCase().contains("failed to build unique file")
                    && !message.toLowerCase().contains("unique constraint failed")) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Kindly Delete Smart_SMS folder from File Manager", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage("Image Preparation..");
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
};
