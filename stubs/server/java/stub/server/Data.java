/* Stand-in bank server: reads its own data files from stubs/server/data. */
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Data {

    private Data() {
    }

    /** The JSON file stubs/server/data/NAME read as Maps, Lists, Strings and Doubles. */
    static Object load(String name) {
        try {
            return new Gson().fromJson(Files.readString(BankServer.ROOT.resolve("data").resolve(name), StandardCharsets.UTF_8), Object.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
