package articulate.mitra.message.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.itextpdf.text.Document;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** In the leads PDF each mobile cell carries a MessageSender event that makes the cell a tel: link. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    @Test
    public void mobileCellBecomesATelLink() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        PdfPTable table = new PdfPTable(1);
        PdfPCell cell = new PdfPCell(new Phrase("9876543210"));
        MessageSender sender = new MessageSender();
        sender.payload = "tel:+919876543210";
        cell.setCellEvent(sender);
        table.addCell(cell);
        document.add(table);
        document.close();

        PdfReader reader = new PdfReader(out.toByteArray());
        PdfArray annotations = reader.getPageN(1).getAsArray(PdfName.ANNOTS);
        assertNotNull(annotations);
        PdfDictionary link = annotations.getAsDict(0);
        assertEquals(PdfName.LINK, link.getAsName(PdfName.SUBTYPE));
        assertEquals("tel:+919876543210", link.getAsDict(PdfName.A).getAsString(PdfName.URI).toString());
    }
}
