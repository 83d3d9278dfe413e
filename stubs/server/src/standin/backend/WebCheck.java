package standin.backend;

import standin.BackEnd;
import standin.Call;
import standin.Reply;
import standin.StandIn;

/**
 * Stand-in for the health probe each UAC deployment server answers (DomainCheckActivity posts to
 * http://<server>/commonmng/monitoring/webcheck.serv and times the reply): 200 for every server
 * name that resolves here.
 */
public class WebCheck implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
		routes.on("POST", "/commonmng/monitoring/webcheck.serv", this::check);
	}

	private Reply check(Call call) {
		return Reply.status(200, "ok");
	}
}
