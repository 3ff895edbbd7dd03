/*
 * Stand-in for the SQL Server 2000 driver's data source, which no registry serves: it hands on
 * to mssql-jdbc's SQLServerDataSource, which already has every setter the callers use.
 */
package com.microsoft.jdbcx.sqlserver;

public class SQLServerDataSource extends com.microsoft.sqlserver.jdbc.SQLServerDataSource {
}
