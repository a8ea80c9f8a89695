/*
 * Holds two integer codes and turns the minor one into another integer through a fixed table;
 * mapCode does not read the major code.
 */
package articulate.mitra.message.editor;

public final class TypeCodeMapper {

    public int major;
    public int minor;

    public TypeCodeMapper(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    // Maps the minor code to its flag value; unknown codes map to 0.
    public int mapCode() {
        switch (minor) {
            case 0x02:
                return 0x0000000A;
            case 0x05:
                return 0x0000000B;
            case 0x1D:
                return 0x0000000C;
            case 0x2A:
                return 0x00000010;
            case 0x16:
                return 0x40000000;
            case 0x17:
                return 0x0000000F;
        }

        return 0;
    }

    /**
     * Both codes stay 0 here, so mapCode returns 0 until minor is set.
     */
    public TypeCodeMapper() {
    }
}
