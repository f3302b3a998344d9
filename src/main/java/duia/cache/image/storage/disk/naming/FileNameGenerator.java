package duia.cache.image.storage.disk.naming;

/**
 * Names disk-cache files after their image URIs.
 */
public class FileNameGenerator {
}
