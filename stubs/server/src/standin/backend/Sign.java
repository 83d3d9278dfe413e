package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the privacy-signing server.
 */
public class Sign implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
