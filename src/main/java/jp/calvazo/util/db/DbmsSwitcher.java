/*
 * Looks up the "dbms" entry of the "db" resource bundle on every call, without caching, and
 * returns its value, or an empty string when it gets null.
 */
package jp.calvazo.util.db;

import java.util.ResourceBundle;

public class DbmsSwitcher {
    
    private static final String BUNDLE_NAME = "db";
    private static final String KEY_DBMS = "dbms";

    private DbmsSwitcher(){
    }

    public static String getDbms(){
        ResourceBundle bundle = ResourceBundle.getBundle( BUNDLE_NAME );
        if( bundle == null ){
            return "";
        }
        String dbms = bundle.getString( KEY_DBMS );
        if( dbms != null ){
            return dbms;
        }else{
            return "";
        }
    }
}
