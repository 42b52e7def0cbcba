/*
 * Stores a Java boolean in an ORMLite column as a byte, 1 for true and 0 for false, and turns
 * stored bytes back into Boolean.
 */
package app.codec;

import com.j256.ormlite.field.BaseFieldConverter;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;

import com.j256.ormlite.support.DatabaseResults;

import app.database.CursorWrapper;

public class ByteConverter extends BaseFieldConverter
{
    @Override
    public SqlType getSqlType()
    {
        return SqlType.BYTE;
    }

    @Override
    public Object parseDefaultString(FieldType property, String value)
    {
        // parseBoolean is case-insensitive, so only "true" in any case gives 1. Null or any other
        // text gives 0.
        boolean bool = Boolean.parseBoolean(value);
        return bool ? (byte) 1 : (byte) 0;
    }

    @Override
    public Object resultToSqlArg(FieldType property, DatabaseResults cursor, int columnIndex)
    {
        // The results must be a CursorWrapper. The column is read as a short and narrowed to a
        // byte.
        return (byte) ((CursorWrapper) cursor).cursor.getShort(columnIndex);
    }

    @Override
    public Object javaToSqlArg(FieldType property, Object value)
    {
        // The value is unboxed, so it must be a non-null Boolean.
        boolean boolValue = (Boolean) value;
        return boolValue ? (byte) 1 : (byte) 0;
    }

    @Override
    public Object sqlArgToJava(FieldType property, Object fieldValue, int index)
    {
        byte b = (Byte) fieldValue;
        // Only 1 maps to TRUE, so any other byte, such as 2, reads as FALSE.
        return (b == 1) ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public Object resultStringToJava(FieldType property, String value, int index)
    {
        // For example, "1" gives TRUE. Non-numeric text throws NumberFormatException.
        return sqlArgToJava(property, Byte.parseByte(value), index);
    }
}
