package part;

/**
 * Stand-in for okhttputils' file part of a multipart upload (okhttputils is refused by the
 * registry). No code builds one: the update check posts only form fields.
 */
public final class FilePart {
}
