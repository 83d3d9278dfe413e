package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the face-feature server (uac.facevendor.example).
 */
public class Face implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
