package duia.cache.image.loader.queue;

/**
 * Order in which queued image loads run.
 */
public enum TaskOrder {
    FIFO, LIFO
}
