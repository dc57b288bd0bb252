package jp.calvazo.util.resource;

import java.io.InputStream;

/**
 * 対象のResourceに対してのハンドラ.
 */
public interface ResourceHandler {
    /**
     * @param root
     *            root path of the resource
     * @param resourceName
     *            name of the resource
     * @param resourceStream
     *            input stream of the resource
     */
    void handle(String root, String resourceName, InputStream resourceStream);
}
