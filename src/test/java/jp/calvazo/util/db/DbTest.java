/*
 * Checks that DbmsSwitcher reports the configured DBMS and that the column and imported-key
 * metadata enums give usable JDBC result-set labels, read against a throwaway in-memory H2
 * database.
 */
package jp.calvazo.util.db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DbTest {

    @Test
    void readsConfiguredDbms() {
        assertEquals("postgresql", DbmsSwitcher.getDbms());
    }

    @Test
    void readsMetaDataByEnum() throws Exception {
        // The named in-memory database lives while this connection is open and goes away when
        // try-with-resources closes it.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:meta")) {
            // H2 runs both semicolon-separated statements in one execute call, and the parent
            // table must come first for the reference.
            connection.createStatement().execute("CREATE TABLE PARENT (ID INT PRIMARY KEY);"
                    + "CREATE TABLE CHILD (ID INT NOT NULL, NAME VARCHAR(10), PARENT_ID INT REFERENCES PARENT(ID))");
            DatabaseMetaData meta = connection.getMetaData();

            ResultSet columns = meta.getColumns(null, null, "CHILD", "NAME");
            assertTrue(columns.next());
            assertEquals("NAME", columns.getString(ColumnMetaDataEnum.COLUMN_NAME.value()));
            // H2 reports VARCHAR columns under this type name.
            assertEquals("CHARACTER VARYING", columns.getString(ColumnMetaDataEnum.TYPE_NAME.value()));
            // Ordinal positions are 1-based, and NAME is the second column.
            assertEquals(2, columns.getInt(ColumnMetaDataEnum.ORDINAL_POSITION.value()));
            // NAME has no NOT NULL constraint, so it is nullable.
            assertEquals("YES", columns.getString(ColumnMetaDataEnum.IS_NULLABLE.value()));

            ResultSet keys = meta.getImportedKeys(null, null, "CHILD");
            // CHILD has one foreign key, PARENT_ID referring to PARENT(ID).
            assertTrue(keys.next());
            assertEquals("PARENT", keys.getString(ImportedKeyMetaDataEnum.PKTABLE_NAME.value()));
            assertEquals("ID", keys.getString(ImportedKeyMetaDataEnum.PKCOLUMN_NAME.value()));
            assertEquals("PARENT_ID", keys.getString(ImportedKeyMetaDataEnum.FKCOLUMN_NAME.value()));
        }
    }
}
