/*
 * Name of the SQLite database file and its schema version number.
 */
package mall.com.ua.thefrenchboulevard.database;

public interface DatabaseConfig {
    public static final String NAME = "mall.db";

    public static final int VERSION = 1;
}
