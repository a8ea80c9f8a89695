package articulate.mitra.message.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import articulate.mitra.message.richeditor.Components.InputExtensions;
import articulate.mitra.message.richeditor.models.EditorAction;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rich-text editor the about screen edits its HTML in: text blocks with headings, bold,
 * italic, indent, quote and colour, lists, rules and pictures. setContentHtml shows HTML;
 * getContentAsHTML gives it back.
 */
public class Editor extends RichEditor {
    private static final Pattern INDENT = Pattern.compile("margin-left:\\s*(\\d+)px");
    private static final Pattern COLOR = Pattern.compile("color:\\s*(#[0-9A-Fa-f]{6,8})");

    public Editor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getInputExtensions().insertEditText(0, null);
    }

    public void setHeadingTypeface(HashMap<Integer, String> fonts) {
        setTypefaces(fonts, true);
    }

    public void setContentTypeface(HashMap<Integer, String> fonts) {
        setTypefaces(fonts, false);
    }

    public void setDividerLayout(int layout) {
        dividerLayout = layout;
    }

    public void setEditorImageLayout(int layout) {
        editorImageLayout = layout;
    }

    public void setListItemLayout(int layout) {
        listItemLayout = layout;
    }

    public void insertImage(Bitmap bitmap) {
        getImageExtensions().insertImage(bitmap);
    }

    /** Starts a numbered (ordered) or bulleted list. */
    public void insertList(boolean ordered) {
        getListItemExtensions().insertList(ordered);
    }

    /** Applies a style to the text block being edited; a heading or quote set twice is undone. */
    public void applyAction(EditorAction action) {
        View view = getActiveView();
        int type = getViewType(view);
        if (type != TYPE_INPUT && type != TYPE_LIST_ITEM) {
            return;
        }
        Block block = blockOf(view);
        switch (action) {
            case H1:
            case H2:
            case H3:
                int heading = action.ordinal() + 1;
                block.heading = block.heading == heading ? 0 : heading;
                break;
            case BOLD:
                block.bold = !block.bold;
                break;
            case ITALIC:
                block.italic = !block.italic;
                break;
            case INDENT:
                block.indent++;
                break;
            case OUTDENT:
                block.indent = Math.max(0, block.indent - 1);
                break;
            default:
                block.quote = !block.quote;
                break;
        }
        getInputExtensions().applyStyle((EditText) view);
    }

    public String getContentAsHTML() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            switch (getViewType(child)) {
                case TYPE_INPUT:
                    html.append(getInputExtensions().toHtml((EditText) child));
                    break;
                case TYPE_LIST:
                    html.append(getListItemExtensions().toHtml(child));
                    break;
                case TYPE_DIVIDER:
                    html.append("<hr />");
                    break;
                case TYPE_IMAGE:
                    html.append(getImageExtensions().toHtml(child));
                    break;
                default:
                    break;
            }
        }
        return html.toString();
    }

    /** Replaces the content with the blocks of an HTML text. */
    public void setContentHtml(String html) {
        removeAllViews();
        setActiveView(null);
        for (Node node : Jsoup.parseBodyFragment(html).body().childNodes()) {
            render(node, false);
        }
        if (getChildCount() == 0 || getViewType(getChildAt(getChildCount() - 1)) != TYPE_INPUT) {
            getInputExtensions().insertEditText(getChildCount(), null);
        }
    }

    private void render(Node node, boolean quote) {
        if (node instanceof TextNode) {
            if (!((TextNode) node).isBlank()) {
                getInputExtensions().insertEditText(getChildCount(), ((TextNode) node).text().trim());
            }
            return;
        }
        if (!(node instanceof Element)) {
            return;
        }
        Element element = (Element) node;
        switch (element.tagName()) {
            case "blockquote":
                if (!hasBlockChild(element)) {
                    paragraph(element, 0, true);
                } else {
                    for (Node child : element.childNodes()) {
                        render(child, true);
                    }
                }
                break;
            case "h1":
            case "h2":
            case "h3":
                paragraph(element, element.tagName().charAt(1) - '0', quote);
                break;
            case "ul":
            case "ol":
                LinearLayout list = getListItemExtensions().newList(element.tagName().equals("ol"), getChildCount());
                for (Element item : element.getElementsByTag("li")) {
                    EditText itemText = getListItemExtensions().addItem(list, list.getChildCount(), null);
                    style(itemText, item);
                }
                break;
            case "hr":
                getDividerExtensions().insertDivider(getChildCount());
                break;
            case "img":
                getImageExtensions().insertImage(element.attr("src"), getChildCount());
                break;
            default:
                Element image = element.selectFirst("img");
                if (image != null && element.text().trim().isEmpty()) {
                    getImageExtensions().insertImage(image.attr("src"), getChildCount());
                } else {
                    paragraph(element, 0, quote);
                }
                break;
        }
    }

    private static boolean hasBlockChild(Element element) {
        for (Element child : element.children()) {
            if (child.isBlock() || child.tagName().equals("img")) {
                return true;
            }
        }
        return false;
    }

    private void paragraph(Element element, int heading, boolean quote) {
        EditText editText = getInputExtensions().insertEditText(getChildCount(), null);
        Block block = blockOf(editText);
        block.heading = heading;
        block.quote = quote;
        style(editText, element);
    }

    /** Reads indent, colour, bold and italic of an element into the block and shows its text. */
    private void style(EditText editText, Element element) {
        Block block = blockOf(editText);
        Matcher indent = INDENT.matcher(element.attr("style"));
        if (indent.find()) {
            block.indent = Integer.parseInt(indent.group(1)) / 24;
        }
        Matcher color = COLOR.matcher(element.attr("style"));
        if (color.find()) {
            block.color = color.group(1);
        }
        Element inner = element;
        while (inner.children().size() == 1 && inner.ownText().trim().isEmpty()) {
            String tag = inner.child(0).tagName();
            if (tag.equals("b") || tag.equals("strong")) {
                block.bold = true;
            } else if (tag.equals("i") || tag.equals("em")) {
                block.italic = true;
            } else {
                break;
            }
            inner = inner.child(0);
        }
        getInputExtensions().applyStyle(editText);
        InputExtensions.setHtml(editText, inner.html());
        editText.setSelection(editText.getText().length());
    }
}
