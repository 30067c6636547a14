/* Stand-in server for tests (not part of the app): a group of routes. Each part of the app puts the
 * calls it makes into its own RouteModule class and adds it to StubServer.MODULES. */
package stubserver;

public interface RouteModule {
    void register(Router router, StubData data);
}
