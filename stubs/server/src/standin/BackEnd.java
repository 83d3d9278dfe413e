package standin;

/**
 * One back-end of the stand-in: it adds its routes and keeps its own state in its fields. A new
 * instance is made at each StandIn.start().
 */
public interface BackEnd {

	void register(StandIn.Routes routes);
}
