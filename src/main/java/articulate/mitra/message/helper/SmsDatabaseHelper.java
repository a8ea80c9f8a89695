/*
 * Wraps a SQLite database named "smartsms_ver_3.txt" at version 1, whose create and upgrade hooks
 * change no schema, together with static helpers for file and sharing work. The helpers copy
 * files, pick a storage directory by Android version, build an OkHttp client on the platform trust
 * store, turn views into bitmaps, add a linked paragraph to an iText PDF and share a view as a
 * JPEG. shareViewAsImage ties several together: it captures through captureView and writes under
 * getStorageDirectory. When that path throws, it retries once through MediaStore or external
 * storage. Most helpers catch their own exceptions and signal failure only by returning null,
 * showing a message or doing nothing.
 */
package articulate.mitra.message.helper;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SmsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used as the loop bound and buffer offset in copyFile and as the last argument to
     * ErrorLogger.showError.
     */
    public static final int ZERO_VALUE = 0;
    public final Context context;
    public SmsDatabaseHelper(Context context) {
        // Null selects the default cursor factory. Version 1 is what SQLiteOpenHelper compares
        // with the stored version to choose between onCreate and onUpgrade.
        super(context, "smartsms_ver_3.txt", null, 1);
        this.context = context;
    }
    /**
     * No tables are created here, so a newly created database stays empty.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Close quietly using a try/catch block
     */
    public static void closeCursor(Cursor cursor) {
        // Null or already closed cursors are skipped, so calling this twice or with null does
        // nothing harmful.
        try {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        } catch (Exception ignored) { }
    }

    /**
     * Shows the two versions only, for example "1: :2", and leaves the schema as it was.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int  newVersion) {
        String s = oldVersion + ": :" + newVersion;
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();

    }

    /**
     * Copies the downloaded database file into the app's databases folder.
     */
    public final void exportDatabase() {
        try {
            // The source is the file named like the database in the downloaded data directory. It
            // is opened before the destination, so a missing source makes the catch end the method
            // before anything is written.
            File publicDirectory = new File(CommonHelper.getDownloadedDataDir(context), "smartsms_ver_3.txt");
            //noinspection ResultOfMethodCallIgnored
            publicDirectory.exists();
            File sd = new File(context.getFilesDir(), "databases");
            File currentDB = new File(sd, "datafile.sqlite");
            FileInputStream src = new FileInputStream(publicDirectory);
            // FileOutputStream truncates this fixed destination, so any existing datafile.sqlite
            // there is replaced by the copy.
            FileOutputStream dst = new FileOutputStream("/data/data/articulate.mitra.message/databases/datafile.sqlite");
            int numread;
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((numread = src.read(buf)) != -1) {
                dst.write (buf, 0, numread);
            }
            dst.flush();
            dst.close();
            src.close();
        } catch (Exception ignored) { }


    }
    /**
     * Only delegates to SQLiteOpenHelper.close, which closes any open database.
     */
    @Override
    public final synchronized void close() {
        super.close();
    }


    /**
     * An existing copyTo file is overwritten. A missing source or any I/O error is swallowed, so
     * callers get no sign of failure.
     */
    public static void copyFile(String toCopy,String copyTo) {
        try {
            File inFile = new File(toCopy);
            File outFile = new File(copyTo);
            FileInputStream in = new FileInputStream(inFile);
            FileOutputStream out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which fails the greater-than-zero test and ends
            // the loop.
            while ((read = in.read(buffer)) > ZERO_VALUE) {
                out.write(buffer, ZERO_VALUE, read);
            }
            in.close();
            out.close();
        } catch (Exception ignored) {  }
    }

    /**
     * Below Android 11 this returns the external storage root; from Android 11 on, it returns the
     * public Downloads folder. Null is returned only when the lookup throws.
     */
    @SuppressWarnings("deprecation")
    public static java.io.File getStorageDirectory() {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                return Environment.getExternalStorageDirectory();
            } else {
                return new java.io.File(""+(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+""));
            }
        } catch (Exception ignored) { }

        return null;
    }

    /**
     * Builds an HTTP/2 and HTTP/1.1 client with 60 second timeouts that validates
     * server certificates against the platform trust store.
     */
    public static OkHttpClient createTrustingClient() {
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed CA certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own.
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // OkHttp prefers HTTP/2 and falls back to HTTP/1.1. OkHttp also rejects a protocol
            // list without HTTP/1.1 unless prior-knowledge HTTP/2 is used.
            final ArrayList<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_2);
            protocols.add(Protocol.HTTP_1_1);
            clientBuilder.protocols(protocols);
            // As an application interceptor, TimingInterceptor wraps each call made by this client
            // once.
            clientBuilder.addInterceptor(new TimingInterceptor());
            // The first trust manager from the default factory is taken as the X509 one. If the
            // cast fails, the catch below converts the error.
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            final TimeUnit unit = TimeUnit.SECONDS;
            // Connect, write and read timeouts all receive the same 60-second value.
            clientBuilder.connectTimeout(60L, unit);
            clientBuilder.writeTimeout(60L, unit);
            clientBuilder.readTimeout(60L, unit);

            return clientBuilder.build();
        } catch (Exception e) {
            // Setup failures surface as an unchecked exception, so callers never receive a null
            // client.
            throw new RuntimeException(e);
        }
    }
    /**
     * The drawing cache is copied to RGB_565, which drops transparency and uses 2 bytes per pixel,
     * before the cache is turned off. If the cache is null, copy throws; the exception text is
     * then toasted on c and null is returned.
     */
    public static Bitmap captureView(View view, Context c) {
        Bitmap file = null;
        try {
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache(true);
            file = bitmap.copy(Bitmap.Config.RGB_565, false);
            view.setDrawingCacheEnabled(false);
        } catch (Exception e){
            Toast.makeText(c,e+"",Toast.LENGTH_SHORT).show();
        }
        return file;
    }

    /**
     * Unlike captureView, this sizes a view that has no layout yet and returns a full ARGB_8888
     * bitmap. It returns null when any step throws, including when the measured size is zero.
     */
    public static Bitmap createViewBitmap(View view) {
        Bitmap capturedBitmap = null;
        try {
            int width = view.getWidth(); int height = view.getHeight();
            // A view without layout is measured with UNSPECIFIED specs and laid out at that
            // natural size. A view wanting 180x40, for example, yields a 180x40 bitmap.
            if (width <= 0 || height <= 0) {
                view.measure( View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                width = view.getMeasuredWidth(); height = view.getMeasuredHeight(); view.layout(0, 0, width, height);
            } int previousLayerType = view.getLayerType(); view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Drawing happens with the view on a software layer, set just above, and the earlier
            // layer type is put back after view.draw.
            capturedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capturedBitmap); Drawable background = view.getBackground();
            // The background, or plain white when there is none, is painted before the view
            // itself.
            if (background != null) { background.draw(canvas);
            } else { canvas.drawColor(Color.WHITE); } view.draw(canvas); view.setLayerType(previousLayerType, null);
        } catch (Exception ignored){ }
        return capturedBitmap;
    }


    /**
     * Appends one paragraph holding a bold 12 point Helvetica chunk in RGB 61, 81, 181 with a web
     * anchor. The document must already be open, and any iText error is swallowed.
     */
    public static void generatePdf(Document document){
        try {
            BaseColor color = new BaseColor(61, 81, 181);
            Font font = FontFactory.getFont("Helvetica-Bold", FontFactory.defaultEncoding, 12, -1, color);
            Chunk chunk = new Chunk("Pdf is Generated by Smart Messenger App To Download Click here<<<<", font);
            chunk.setAnchor("https://play.google.com/store/apps/details?id=com.example.agentapp");
            Paragraph paragraph = new Paragraph();
            paragraph.add(chunk); document.add(paragraph);
        } catch (Exception ignored){ }
    }

    /**
     * The first attempt writes a JPEG of v into Smart_SMS under getStorageDirectory, replacing any
     * file of the same name, then shares it through the app's FileProvider with a chooser. Any
     * exception along the way falls through to the second attempt, such as a null storage
     * directory or a path the provider does not cover.
     */
    public static void shareViewAsImage(Context context, String fileName, ViewGroup v) {
        try {
            Bitmap bitmap = captureView(v, context);
            File rootDir = getStorageDirectory();
            String downloadsDirPath = rootDir.getAbsolutePath();
            File dir = new File(downloadsDirPath + "/Smart_SMS");
            if (!dir.exists()) dir.mkdirs();
            File file = new File(new File(downloadsDirPath + "/Smart_SMS"), fileName);
            if (file.exists())
                try { file.delete();
                } catch(Exception ignored) {}
            FileOutputStream ostream = new FileOutputStream(file);
            // Quality 100 asks for the least JPEG compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.flush(); ostream.close();
            Uri apkURI = androidx.core.content.FileProvider.getUriForFile(
                    context,
                    "articulate.mitra.message.fileprovider",file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch(Exception e){
            try {
                // Fallback: on Android 10+ save through MediaStore, otherwise into external storage
                Bitmap bitmap = captureView(v, context);
                File folder; Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String separator = File.separator;
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + separator + "Smart_SMS"); if (!folder.exists()) folder.mkdirs();
                    File file = new File(folder, fileName); if(file.exists()) file.delete();
                    String directory = Environment.DIRECTORY_DOCUMENTS + separator + "Smart_SMS";
                    ContentValues values = new ContentValues(); values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName); values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory); values.put(MediaStore.MediaColumns.TITLE, fileName);
                    // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so
                    // 1234567890 ms becomes 1234567 for DATE_ADDED.
                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000); values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                    photoUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                    // Mode "rwt" opens the new entry for writing and truncates it first.
                    ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(photoUri, "rwt");
                    FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush(); out.close();
                    pfd.close();
                } else {
                    // Before Android 10, the file is written straight to Smart_SMS under external
                    // storage and exposed through the same FileProvider authority.
                    folder = new File(Environment.getExternalStorageDirectory() + "/Smart_SMS");
                    if (!folder.exists()) folder.mkdirs();
                    File file = new File(folder, fileName);
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush(); out.close();
                    photoUri = FileProvider.getUriForFile(context, "articulate.mitra.message.fileprovider", file);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch(Exception eq){
                // If the second attempt also fails, the error goes to ErrorLogger.showError with
                // an empty builder and the context.
                app.util.ErrorLogger.showError(eq, new StringBuilder(""), context, ZERO_VALUE);
            }
        }
    }
}
