/*
 * Loads the HSQLDB JDBC driver and opens a new connection to a file-based database on every call.
 * The caller owns the connection and must close it.
 */
package dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnection {

    public synchronized Connection getDatabaseConnection() throws ClassNotFoundException, SQLException {

        // Loading the class registers the driver with DriverManager. It throws
        // ClassNotFoundException when the HSQLDB jar is absent.
        Class.forName("org.hsqldb.jdbcDriver");

        //observe que estados apos o ';' são padroes do banco.
        return DriverManager.getConnection("jdbc:hsqldb:file:/usr/local/nagios/libexec/nfeStatus/bd/nfeStatus;shutdown=true", "sa", "DB_PASSWORD_PLACEHOLDER");

    }
}
