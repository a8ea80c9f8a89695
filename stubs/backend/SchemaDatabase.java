package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in: writes the SQLite database file the file host serves as
 * smartsms_ver_3.txt, made from the app's schema.sql, with no SQLite library (the stand-in also
 * runs outside Android). It knows the statements schema.sql uses: CREATE TABLE with plain columns
 * (types, DEFAULT, INTEGER PRIMARY KEY [AUTOINCREMENT]) and INSERT INTO ... VALUES. Anything else
 * stops it with an exception that names the statement.
 */
final class SchemaDatabase {
    private static final class Column {
        String name;
        String type = "";
        Object defaultValue;
        boolean rowidAlias;
    }

    private static final class Table {
        String name;
        String sql;
        final List<Column> columns = new ArrayList<>();
        final List<Object[]> rows = new ArrayList<>();
        boolean autoincrement;
    }

    private SchemaDatabase() {
    }

    /** The database file's bytes for the given schema text. */
    static byte[] build(String schema) {
        Map<String, Table> tables = new LinkedHashMap<>();
        boolean sequence = false;
        for (String statement : schema.replaceAll("(?m)--.*$", "").split(";\\s*\n")) {
            String sql = statement.trim();
            if (sql.endsWith(";")) sql = sql.substring(0, sql.length() - 1).trim();
            if (sql.isEmpty()) continue;
            String upper = sql.toUpperCase(Locale.ROOT);
            if (upper.startsWith("CREATE TABLE")) {
                Table table = parseCreate(sql);
                tables.put(table.name.toLowerCase(Locale.ROOT), table);
                sequence |= table.autoincrement;
            } else if (upper.startsWith("INSERT INTO")) {
                insert(sql, tables);
            } else {
                throw new IllegalStateException("schema statement the stand-in cannot write: " + sql);
            }
        }
        List<Table> all = new ArrayList<>(tables.values());
        if (sequence) {
            Table seq = new Table();
            seq.name = "sqlite_sequence";
            seq.sql = "CREATE TABLE sqlite_sequence(name,seq)";
            all.add(seq);
        }
        return write(all);
    }

    private static Table parseCreate(String sql) {
        Matcher m = Pattern.compile("(?is)CREATE\\s+TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?[\"`\\[]?(\\w+)[\"`\\]]?\\s*\\((.*)\\)\\s*$").matcher(sql);
        if (!m.matches()) throw new IllegalStateException("CREATE TABLE the stand-in cannot read: " + sql);
        Table table = new Table();
        table.name = m.group(1);
        table.sql = sql;
        for (String def : splitTopLevel(m.group(2))) {
            String d = def.trim();
            String du = d.toUpperCase(Locale.ROOT);
            if (du.startsWith("PRIMARY KEY") || du.startsWith("UNIQUE") || du.startsWith("CHECK")
                    || du.startsWith("FOREIGN KEY") || du.startsWith("CONSTRAINT")
                    || du.contains(" UNIQUE") || (du.contains("PRIMARY KEY") && !du.matches("\\S+\\s+INTEGER\\s+PRIMARY\\s+KEY.*"))) {
                throw new IllegalStateException("column the stand-in cannot write (it needs an index): " + d + " in " + table.name);
            }
            Column column = new Column();
            String[] words = d.split("\\s+");
            column.name = words[0].replaceAll("[\"`\\[\\]]", "");
            Matcher type = Pattern.compile("^\\S+\\s+([A-Za-z]+(?:\\s*\\([^)]*\\))?)").matcher(d);
            if (type.find() && !type.group(1).toUpperCase(Locale.ROOT).matches("NOT|DEFAULT|PRIMARY|NULL")) {
                column.type = type.group(1).toUpperCase(Locale.ROOT);
            }
            column.rowidAlias = du.matches("\\S+\\s+INTEGER\\s+PRIMARY\\s+KEY.*");
            table.autoincrement |= du.contains("AUTOINCREMENT");
            Matcher def0 = Pattern.compile("(?i)DEFAULT\\s+('(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?|NULL)").matcher(d);
            if (def0.find()) column.defaultValue = literal(def0.group(1));
            table.columns.add(column);
        }
        return table;
    }

    private static void insert(String sql, Map<String, Table> tables) {
        Matcher m = Pattern.compile("(?is)INSERT\\s+INTO\\s+[\"`\\[]?(\\w+)[\"`\\]]?\\s*(?:\\(([^)]*)\\))?\\s*VALUES\\s*(.*)$").matcher(sql);
        if (!m.matches()) throw new IllegalStateException("INSERT the stand-in cannot read: " + sql);
        Table table = tables.get(m.group(1).toLowerCase(Locale.ROOT));
        if (table == null) throw new IllegalStateException("INSERT into an unknown table: " + sql);
        List<Integer> targets = new ArrayList<>();
        if (m.group(2) == null) {
            for (int i = 0; i < table.columns.size(); i++) targets.add(i);
        } else {
            for (String name : m.group(2).split(",")) {
                int at = -1;
                for (int i = 0; i < table.columns.size(); i++) {
                    if (table.columns.get(i).name.equalsIgnoreCase(name.trim())) at = i;
                }
                if (at < 0) throw new IllegalStateException("INSERT names an unknown column: " + sql);
                targets.add(at);
            }
        }
        Matcher group = Pattern.compile("\\(((?:'(?:[^']|'')*'|[^)'])*)\\)").matcher(m.group(3));
        while (group.find()) {
            List<String> values = splitTopLevel(group.group(1));
            if (values.size() != targets.size()) throw new IllegalStateException("INSERT with a wrong value count: " + sql);
            Object[] row = new Object[table.columns.size()];
            for (int i = 0; i < row.length; i++) row[i] = table.columns.get(i).defaultValue;
            for (int i = 0; i < targets.size(); i++) row[targets.get(i)] = literal(values.get(i).trim());
            for (int i = 0; i < row.length; i++) row[i] = withAffinity(row[i], table.columns.get(i).type);
            table.rows.add(row);
        }
    }

    private static List<String> splitTopLevel(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder part = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\'') quoted = !quoted;
            if (!quoted && c == '(') depth++;
            if (!quoted && c == ')') depth--;
            if (!quoted && depth == 0 && c == ',') {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        if (part.toString().trim().length() > 0) parts.add(part.toString());
        return parts;
    }

    private static Object literal(String text) {
        if (text.equalsIgnoreCase("NULL")) return null;
        if (text.startsWith("'")) return text.substring(1, text.length() - 1).replace("''", "'");
        if (text.contains(".")) return Double.parseDouble(text);
        return Long.parseLong(text);
    }

    /** The conversion SQLite makes when a value is stored in a column of the given type. */
    private static Object withAffinity(Object value, String type) {
        if (value == null) return null;
        if (type.contains("INT")) {
            if (value instanceof String && ((String) value).matches("-?\\d+")) return Long.parseLong((String) value);
            return value;
        }
        if (type.contains("CHAR") || type.contains("CLOB") || type.contains("TEXT")) {
            return value instanceof String ? value : String.valueOf(value);
        }
        return value;
    }

    // ---- the file format (https://www.sqlite.org/fileformat.html) ----

    private static byte[] write(List<Table> tables) {
        // sqlite_master's rows sit on page 1; each table's rows on its own page after it.
        List<byte[]> masterCells = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            Table t = tables.get(i);
            masterCells.add(cell(i + 1, record(new Object[]{"table", t.name, t.name, (long) (i + 2), t.sql})));
        }
        int pageSize = 4096;
        while (pageSize < 65536 && !fits(masterCells, pageSize, 100)) pageSize *= 2;
        List<byte[]> pages = new ArrayList<>();
        pages.add(page(masterCells, pageSize, 100));
        for (Table t : tables) {
            List<byte[]> cells = new ArrayList<>();
            long rowid = 0;
            for (Object[] row : t.rows) {
                rowid++;
                Object[] stored = row.clone();
                for (int c = 0; c < stored.length; c++) {
                    if (t.columns.get(c).rowidAlias) {
                        if (stored[c] instanceof Long) rowid = (Long) stored[c];
                        stored[c] = null;
                    }
                }
                cells.add(cell(rowid, record(stored)));
            }
            pages.add(page(cells, pageSize, 0));
        }
        byte[] file = new byte[pageSize * pages.size()];
        for (int i = 0; i < pages.size(); i++) System.arraycopy(pages.get(i), 0, file, i * pageSize, pageSize);
        byte[] magic = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magic, 0, file, 0, 16);
        put16(file, 16, pageSize == 65536 ? 1 : pageSize);
        file[18] = 1;
        file[19] = 1;
        file[21] = 64;
        file[22] = 32;
        file[23] = 32;
        put32(file, 24, 1);               // file change counter
        put32(file, 28, pages.size());    // pages in the file
        put32(file, 40, 1);               // schema cookie
        put32(file, 44, 4);               // schema format
        put32(file, 56, 1);               // UTF-8
        put32(file, 92, 1);               // version-valid-for = change counter
        put32(file, 96, 3039002);
        return file;
    }

    private static boolean fits(List<byte[]> cells, int pageSize, int offset) {
        int used = offset + 8 + 2 * cells.size();
        for (byte[] c : cells) {
            if (c.length > pageSize - 35) return false;
            used += c.length;
        }
        return used <= pageSize;
    }

    /** A table b-tree leaf page holding the cells in rowid order. */
    private static byte[] page(List<byte[]> cells, int pageSize, int offset) {
        if (!fits(cells, pageSize, offset)) throw new IllegalStateException("table rows do not fit one page");
        byte[] page = new byte[pageSize];
        page[offset] = 0x0D;
        put16(page, offset + 3, cells.size());
        int content = pageSize;
        for (int i = 0; i < cells.size(); i++) {
            byte[] c = cells.get(i);
            content -= c.length;
            System.arraycopy(c, 0, page, content, c.length);
            put16(page, offset + 8 + 2 * i, content);
        }
        put16(page, offset + 5, content == 65536 ? 0 : content);
        return page;
    }

    private static byte[] cell(long rowid, byte[] record) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, record.length);
        varint(out, rowid);
        out.write(record, 0, record.length);
        return out.toByteArray();
    }

    private static byte[] record(Object[] values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object v : values) {
            if (v == null) {
                varint(types, 0);
            } else if (v instanceof Long) {
                long n = (Long) v;
                if (n == 0 || n == 1) {
                    varint(types, n == 0 ? 8 : 9);
                } else {
                    int size = n >= -128 && n <= 127 ? 1 : n >= -32768 && n <= 32767 ? 2
                            : n >= -8388608 && n <= 8388607 ? 3 : n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? 4
                            : n >= -(1L << 47) && n < (1L << 47) ? 6 : 8;
                    varint(types, size == 6 ? 5 : size == 8 ? 6 : size);
                    for (int b = size - 1; b >= 0; b--) body.write((int) (n >> (8 * b)));
                }
            } else if (v instanceof Double) {
                varint(types, 7);
                long bits = Double.doubleToLongBits((Double) v);
                for (int b = 7; b >= 0; b--) body.write((int) (bits >> (8 * b)));
            } else {
                byte[] text = String.valueOf(v).getBytes(StandardCharsets.UTF_8);
                varint(types, 13 + 2L * text.length);
                body.write(text, 0, text.length);
            }
        }
        int headerSize = types.size() + 1;
        if (headerSize > 127) headerSize++;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        varint(out, headerSize);
        out.write(types.toByteArray(), 0, types.size());
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        if (value < 0 || value > 0x00FFFFFFFFFFFFFFL) throw new IllegalArgumentException("varint " + value);
        byte[] buf = new byte[9];
        int n = 0;
        do {
            buf[n++] = (byte) (value & 0x7F);
            value >>>= 7;
        } while (value != 0);
        for (int i = n - 1; i >= 0; i--) out.write(i > 0 ? (buf[i] | 0x80) : buf[i]);
    }

    private static void put16(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }

    private static void put32(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }
}
