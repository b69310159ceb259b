/*
 * Column names used to read and write a client's first and last name.
 */
package mall.com.ua.thefrenchboulevard.database.client;

public interface ClientColums1{

    public static final String ID = "client_id";

    public static final String LAST_NAME = "last_name";

    public static final String FIRST_NAME = "FIRST_NAME";


}
