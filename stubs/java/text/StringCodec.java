package text;

/**
 * Stand-in for FlatBuffers' shared UTF-8 string codec (com.google.flatbuffers.Utf8), whose default
 * instance is private there. tables.Table only creates the shared instance; nothing reads strings
 * through it, so it holds no methods.
 */
public class StringCodec {
    public static StringCodec instance;
}
