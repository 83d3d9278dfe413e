package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the log-upload server (logs.example).
 */
public class LogUpload implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
