/*
 * Restores a database by running an uploaded SQL script over a JDBC connection to the configured
 * legacy database URL. It reports success or failure as a boolean.
 */
package ru.ralsalio.eco25.service.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.ibatis.jdbc.ScriptRunner;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DbBl {
    @Value("${legacy.mysql-db-url}")
    private String dbUrl;

    public boolean restore(MultipartFile file) {
        // Try-with-resources closes both the connection and the reader. The upload is decoded with
        // the platform default charset.
        try (Connection conn = DriverManager.getConnection(dbUrl);
             BufferedReader reader = new BufferedReader(new InputStreamReader(file.getInputStream()))) {
            ScriptRunner scriptRunner = new ScriptRunner(conn);
            // A null log writer turns off ScriptRunner's per-statement progress output.
            scriptRunner.setLogWriter(null);
            scriptRunner.runScript(reader);
        } catch (SQLException | IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
