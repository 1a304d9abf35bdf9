/*
 * Serializes a value into a JSON request body for Retrofit. convert writes the value through the
 * supplied TypeAdapter into an in-memory buffer as UTF-8, then wraps the bytes with a fixed
 * application/json media type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> 
		implements Converter<T, RequestBody> {
    private static final MediaType JSON_TYPE = 
    		MediaType.get("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final TypeAdapter<T> adapter;
    private final Gson gson;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer. Reading the bytes before this could
        // miss output still held in the writers.
        jsonWriter.close();
        return RequestBody.create(JSON_TYPE, buffer.readByteString());
    }
}
