package app.codec;

import ca.i_2;
import ca.k_2;

import ka.e_2;

import app.database.d_2;

public class ByteConverter extends ca.a
{
    @Override
    public k_2 a()
    {
        return k_2.BYTE;
    }

    @Override
    public Object h(i_2 property, String value)
    {
        // Any text other than "true" in any letter case parses as false, so it stores 0.
        boolean bool = Boolean.parseBoolean(value);
        return Byte.valueOf(bool ? (byte) 1 : (byte) 0);
    }

    @Override
    public Object y(i_2 property, e_2 cursor, int columnIndex)
    {
        // Reads the column as a short and keeps only its low 8 bits, so 257 becomes 1.
        return Byte.valueOf((byte) ((d_2) cursor).c.getShort(columnIndex));
    }

    @Override
    public Object m(i_2 property, Object value)
    {
        boolean boolValue = ((Boolean) value).booleanValue();
        return Byte.valueOf(boolValue ? (byte) 1 : (byte) 0);
    }

    @Override
    public Object z(i_2 property, Object fieldValue, int index)
    {
        byte b = ((Byte) fieldValue).byteValue();
        // Only the byte 1 maps to TRUE; 0, 2 or any other value maps to FALSE.
        return (b == 1) ? Boolean.TRUE : Boolean.FALSE;
    }
}
