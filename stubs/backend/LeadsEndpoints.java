package backend;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the lead area's file on the backend's file host, which can't be had: Sample.pdf,
 * the template the app downloads at first run (into files/Downloadeddata) and copies before each
 * PDF export of its leads. A small one-page PDF is made with iText when the host has none.
 */
public final class LeadsEndpoints {
    private LeadsEndpoints() {
    }

    static void register(BackendStub stub) {
        File sample = new File(stub.files, "Sample.pdf");
        if (sample.isFile()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(sample)) {
            Document document = new Document();
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph("Leads Report"));
            document.close();
        } catch (Exception e) {
            throw new IllegalStateException("Sample.pdf could not be made", e);
        }
    }
}
