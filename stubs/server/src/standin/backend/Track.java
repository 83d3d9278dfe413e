package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the tracking server (track-server.example).
 */
public class Track implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
