// Stand-in for Glide's ByteBufferUtil under its renamed name u4.a_2: b() writes the buffer to the file.
package u4;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class a_2 {
    public static void b(ByteBuffer buffer, File file) throws IOException {
        com.bumptech.glide.util.ByteBufferUtil.toFile(buffer, file);
    }
}
