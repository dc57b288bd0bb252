/*
 * The names and 1-based positions follow the column order of the JDBC DatabaseMetaData.getColumns
 * result set, so value() can be passed straight to an index-based ResultSet getter.
 */
package jp.calvazo.util.db;

public enum ColumnMetaDataEnum {
    TABLE_CAT(1), TABLE_SCHEM(2), TABLE_NAME(3), COLUMN_NAME(4), DATA_TYPE(5), 
    TYPE_NAME(6), COLUMN_SIZE(7), BUFFER_LENGTH(8), DECIMAL_DIGITS(9), NUM_PREC_RADIX(10), NULLABLE(11), REMARKS(12),
    COLUMN_DEF(13), SQL_DATA_TYPE(14), SQL_DATETIME_SUB(15), CHAR_OCTET_LENGTH(16), ORDINAL_POSITION(17), IS_NULLABLE(18),
    SCOPE_CATLOG(19), SCOPE_SCHEMA(20), SCOPE_TABLE(21), SOURCE_DATA_TYPE(22), IS_AUTOINCREMENT(23);
    
    private ColumnMetaDataEnum(int value){
        this.value = value;
    }
    
    private int value;
    
    public int value(){ return value; }
}
