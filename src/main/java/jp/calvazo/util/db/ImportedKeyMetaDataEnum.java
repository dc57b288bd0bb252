/*
 * The 1-based positions follow the column order of the JDBC DatabaseMetaData.getImportedKeys
 * result set, for use with index-based ResultSet getters.
 */
package jp.calvazo.util.db;

public enum ImportedKeyMetaDataEnum {
	PKTABLE_CAT(1), PKTABLE_SCHEM(2), PKTABLE_NAME(3), PKCOLUMN_NAME(4), FKTABLE_CAT(5),
	FKTABLE_SCHEM(6), FKTABLE_NAME(7), FKCOLUMN_NAME(8), KEY_SEQ(9), UPDATE_RULE(10), DELETE_RULE(11),
	FK_NAME(12), PK_NAME(13), DEFERRABILITY(14);
	
	private ImportedKeyMetaDataEnum(int value){
		this.value = value;
	}
	
	private int value;
	
	public int value(){ return value; }
}
