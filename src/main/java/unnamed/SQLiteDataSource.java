/*
 * Implements javax.sql.DataSource for SQLite by gathering settings in one SQLiteConfig object and
 * opening connections through SQLiteDriver.createConnection. Most setters forward their argument
 * to the current config. setConfig swaps that object, so settings made before it are dropped and
 * settings made after it go into the new one. getConnection takes a Properties object from the
 * config, adds any credentials, and passes it with url to the driver.
 */
package unnamed;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.sqlite.SQLiteConfig;

public class SQLiteDataSource implements DataSource {
    /**
     * Only stored and returned; getConnection never passes it to the driver.
     */
    private int loginTimeout = 1;
    /**
     * Only stored and returned; nothing in this class writes to it.
     */
    private transient PrintWriter logWriter;
    private SQLiteConfig config;
    /**
     * Passed unchanged to the driver on each getConnection call, so a change applies to later
     * connections. databaseName is never added to it.
     */
    private String url = "jdbc:sqlite:";
    /**
     * Kept only for getDatabaseName; connecting does not read it.
     */
    private String databaseName = "";
    
    /**
     * Starts from a default SQLiteConfig, which the forwarding setters change in place.
     */
    public SQLiteDataSource() {
        this.config = new SQLiteConfig();
    }
    
    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return this.logWriter;
    }
    
    @Override
    public int getLoginTimeout() throws SQLException {
        return this.loginTimeout;
    }
    
    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
    
    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        return (T)this;
    }
    
    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
    
    @Override
    public void setLogWriter(final PrintWriter out) throws SQLException {
        this.logWriter = out;
    }
    
    @Override
    public void setLoginTimeout(final int seconds) throws SQLException {
        this.loginTimeout = seconds;
    }
    
    /**
     * Setters of this shape pass their argument unchanged to one method of the current config,
     * with no checks here.
     */
    public void setReadOnly(final boolean enable) {
        this.config.渆渆渆曓垜曓渆垜垜嚫(enable);
    }
    
    public void setForeignKeys(final boolean enable) {
        this.config.渆垜垜曓垜嚫曓渆嚫垜(enable);
    }
    
    public void setEnableLoadExtension(final boolean enable) {
        this.config.嚫垜垜嚫垜曓渆曓(enable);
    }
    
    /**
     * valueOf needs an exact enum constant name. An unknown name throws IllegalArgumentException
     * and null throws NullPointerException, before the config is touched.
     */
    public void setTempStore(final String mode) {
        this.config.setTempStore(SQLiteConfig.TempStore.valueOf(mode));
    }
    
    public void setCacheSpill(final boolean enable) {
        this.config.渆曓垜渆(enable);
    }
    
    public void setSharedCache(final boolean enable) {
        this.config.嚫渆渆曓曓曓垜嚫(enable);
    }
    
    /**
     * Follows the same valueOf rules as setTempStore.
     */
    public void setLockingMode(final String mode) {
        this.config.setLockingMode(SQLiteConfig.LockingMode.valueOf(mode));
    }
    
    public void setBusyTimeout(final int milliseconds) {
        this.config.嚫曓渆垜曓嚫垜(milliseconds);
    }
    
    public String getDatabaseName() {
        return this.databaseName;
    }
    
    public void setRecursiveTriggers(final boolean value) {
        this.config.渆渆嚫曓(value);
    }
    
    public void setVerifyDatabase(final boolean value) {
        this.config.嚫曓嚫渆垜垜嚫曓曓嚫(value);
    }
    
    public void setPageSize(final int numBytes) {
        this.config.曓垜嚫渆嚫曓垜嚫(numBytes);
    }
    
    public void setCacheSize(final int numberOfPages) {
        this.config.曓嚫垜曓嚫嚫曓曓(numberOfPages);
    }
    
    public void setReadUncommitted(final boolean value) {
        this.config.曓嚫嚫渆渆嚫曓(value);
    }
    
    public void setAutoIndex(final boolean value) {
        this.config.嚫嚫嚫垜渆(value);
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public void setSecureDelete(final boolean enable) {
        this.config.渆垜嚫曓嚫垜垜(enable);
    }
    
    public void setFullFsync(final boolean use) {
        this.config.渆垜嚫曓嚫(use);
    }
    
    public void setUrl(final String url) {
        this.url = url;
    }
    
    public void setEncoding(final String encoding) {
        this.config.setEncoding(SQLiteConfig.Encoding.getEncoding(encoding));
    }
    
    public void setPragma(final String pragma) {
        this.config.嚫曓曓嚫曓曓嚫曓曓嚫(pragma);
    }
    
    public SQLiteConfig getConfig() {
        return this.config;
    }
    
    /**
     * Follows the same valueOf rules as setTempStore.
     */
    public void setSynchronous(final String mode) {
        this.config.setSynchronous(SQLiteConfig.SynchronousMode.valueOf(mode));
    }
    
    public void setJournalSizeLimit(final int limit) {
        this.config.渆嚫渆嚫垜曓曓嚫渆嚫(limit);
    }
    
    public void setCaseSensitiveLike(final boolean enable) {
        this.config.嚫嚫曓垜曓垜渆渆(enable);
    }
    
    /**
     * Follows the same valueOf rules as setTempStore.
     */
    public void setJournalMode(final String mode) {
        this.config.setJournalMode(SQLiteConfig.JournalMode.valueOf(mode));
    }
    
    /**
     * After this, all forwarding setters and getConnection use the new object.
     */
    public void setConfig(final SQLiteConfig config) {
        this.config = config;
    }
    
    public void setDatabaseName(final String name) {
        this.databaseName = name;
    }
    
    public void setMmapSize(final int maxSize) {
        this.config.垜垜曓嚫(maxSize);
    }
    
    public void setSoftHeapLimit(final int limit) {
        this.config.渆垜渆垜曓嚫(limit);
    }
    
    public void setDeferForeignKeys(final boolean enable) {
        this.config.曓曓渆渆曓嚫曓(enable);
    }
    
    public void setWalAutoCheckpoint(final int pages) {
        this.config.垜嚫曓嚫渆曓嚫嚫(pages);
    }
    
    public void setCollation(final String collation) {
        this.config.嚫垜曓曓嚫渆渆(collation);
    }
    
    @Override
    public SQLiteConnection getConnection(final String username, final String password) throws SQLException {
        // The config supplies this Properties object on every call, so later setter changes are
        // seen by later connections.
        final Properties props = this.config.垜曓垜曓嚫渆渆垜();
        // A null username or password is left out, so the no-argument overload adds neither "user"
        // nor "pass".
        if (username != null) {
            props.put("user", username);
        }
        if (password != null) {
            props.put("pass", password);
        }
        // Only url and props reach the driver; loginTimeout, logWriter and databaseName play no
        // part.
        return SQLiteDriver.createConnection(this.url, props);
    }
    
    @Override
    public Connection getConnection() throws SQLException {
        return this.getConnection(null, null);
    }
    
    /**
     * config must be non-null, because every forwarding setter and getConnection dereference it.
     */
    public SQLiteDataSource(final SQLiteConfig config) {
        this.config = config;
    }
}
