package articulate.mitra.message.helper;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Chunk;

import com.itextpdf.text.pdf.PdfWriter;

import com.itextpdf.text.pdf.draw.LineSeparator;

import app.util.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class PdfExportTask extends AsyncTask {
    public Context context;
    public String fileName;
    public ArrayList items;
    public ProgressDialog progressDialog;
    public Uri fileUri;
    public boolean viewMode;

    @Override
    public final Object doInBackground(Object[] params) {
        Rectangle pageSource = PageSize.A4;
        String[] args = (String[]) params;
        String status = "ok";
        ArrayList items = this.items;
        Context context = this.context;
        String fileName = this.fileName;

        try {
            File directory = new File(context.getFilesDir(), "Smart_SMS");
            if(!directory.exists()) {
                directory.mkdirs();
            }

            File pdfFile = new File(directory, fileName);
            if(pdfFile.exists()) {
                try {
                    pdfFile.delete();
                } catch (Exception e) {
                }
            }
            SmsDatabaseHelper.copyFile(new File(CommonHelper.getDownloadedDataDir(context), "Sample.pdf").getAbsolutePath(),
                    pdfFile.getAbsolutePath());
            FileOutputStream stream = new FileOutputStream(pdfFile);
            Document writer = new Document(pageSource.rotate());
            PdfWriter session = PdfWriter.getInstance(writer, stream);
            writer.open();
            session.setLinearPageMode();
            LineSeparator pageSize = new LineSeparator();
            pageSize.setLineWidth(113.76673F);
            new Chunk(pageSize, false);

            for(int index = 0; index < items.size(); ++index) {
                writer.add((Element) items.get(index));
            }

            SmsDatabaseHelper.generatePdf(writer);
            writer.close();
            stream.close();
            this.fileUri = FileProvider.getUriForFile(context, "articulate.mitra.message.fileprovider", pdfFile);
        } catch (Exception e) {
            // Private storage failed; write the PDF to shared storage instead
            try {
                this.viewMode = false;
                if(Build.VERSION.SDK_INT >= 29) {
                    String separator = File.separator;
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + separator + "Smart_SMS");
                    if(!directory.exists()) {
                        directory.mkdirs();
                    }

                    File pdfFile = new File(directory, fileName);
                    if(pdfFile.exists()) {
                        pdfFile.delete();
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
                    Document writer = new Document(pageSource.rotate());
                    PdfWriter session = PdfWriter.getInstance(writer, stream);
                    writer.open();
                    session.setLinearPageMode();
                    LineSeparator pageSize = new LineSeparator();
                    pageSize.setLineWidth(113.76673F);
                    new Chunk(pageSize, false);

                    for(int index = 0; index < items.size(); ++index) {
                        writer.add((Element) items.get(index));
                    }

                    SmsDatabaseHelper.generatePdf(writer);
                    writer.close();
                    stream.flush();
                    stream.close();
                    descriptor.close();
                } else {
                    SmsDatabaseHelper.copyFile(new File(CommonHelper.getDownloadedDataDir(context), "Sample.pdf").getAbsolutePath(),
                            Environment.getExternalStorageDirectory() + "/Smart_SMS/" + fileName);
                    FileOutputStream stream = new FileOutputStream(new File(Environment.getExternalStorageDirectory()
                            + "/Smart_SMS/" + fileName));
                    Document writer = new Document(pageSource.rotate());
                    PdfWriter session = PdfWriter.getInstance(writer, stream);
                    writer.open();
                    session.setLinearPageMode();
                    LineSeparator pageSize = new LineSeparator();
                    pageSize.setLineWidth(113.76673F);
                    new Chunk(pageSize, false);

                    for(int index = 0; index < items.size(); ++index) {
                        writer.add((Element) items.get(index));
                    }

                    SmsDatabaseHelper.generatePdf(writer);
                    writer.close();
                    stream.close();
                    this.fileUri = FileProvider.getUriForFile(context, "articulate.mitra.message.fileprovider", new File(Environment.getExternalStorageDirectory() + "/Smart_SMS/" + fileName));
                }

                if(this.fileUri == null) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("_display_name", fileName);
                        values.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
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
                        Document writer = new Document(pageSource.rotate());
                        PdfWriter session = PdfWriter.getInstance(writer, stream);
                        writer.open();
                        session.setLinearPageMode();
                        LineSeparator pageSize = new LineSeparator();
                        pageSize.setLineWidth(113.76673F);
                        new Chunk(pageSize, false);

                        for(int index = 0; index < items.size(); ++index) {
                            writer.add((Element) items.get(index));
                        }

                        SmsDatabaseHelper.generatePdf(writer);
                        writer.close();
                        stream.flush();
                        stream.close();
                        descriptor.close();
                    } catch (Exception e2) {
                        return new StringBuilder().append("").append(e2.getMessage()).toString();
                    }
                }

                status = "ok";
            } catch (Exception e1) {
                status = "" + e1.getMessage();
            }
        }

        return status;
    }

    @Override
    public final void onPostExecute(Object value) {
        String status = (String) value;
        this.progressDialog.dismiss();
        Context context = this.context;

        try {
            if(status != null) {
                if(status.equals("ok")) {
                    if(this.viewMode) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(this.fileUri, "application/pdf");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setDataAndType(this.fileUri, "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.STREAM", this.fileUri);

                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            context.startActivity(Intent.createChooser(intent, "Choose Share Option"));
                        }
                    }
                } else {
                    Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Something Went wrong, Try Again", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithToast(e, new StringBuilder(""), context, 0);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setTitle("Preparing Pdf...");
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
};
