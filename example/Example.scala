/*
 * Serves StorageStub.app over HTTP on a free port of the loopback host, then makes one call each
 * through seven generated clients, printing one line per result. The client Resource acquires the
 * app, the server and the Ember HTTP client in that order and releases them in reverse once the
 * use block ends, so every call must run inside use. Requests the clients aim at the API's host
 * are rewritten by redirect to reach the local server. unsafeRunSync blocks main until the
 * for-comprehension finishes, and a failing call ends the chain there.
 */
package example

import cats.effect.{IO, Resource}
import cats.effect.unsafe.implicits.global
import com.comcast.ip4s._
import googleapis.storage._
import org.http4s.Uri
import org.http4s.client.Client
import org.http4s.ember.client.EmberClientBuilder
import org.http4s.ember.server.EmberServerBuilder
import stubs.StorageStub

/**
 * Starts the stand-in of stubs/ on a free loopback port, and makes one call through each client.
 */
object Example {
  /** The example's one setting: where the stand-in listens, on this machine. */
  val loopback: Host = host"127.0.0.1"

  /**
   * Only the authority of this URI matters, because redirect compares each request's authority
   * with it; its scheme is never consulted.
   */
  private val base = Uri.unsafeFromString("https://storage.googleapis.com")

  /** Sends each request for the clients' base URI to the given address instead. */
  def redirect(client: Client[IO], address: Uri): Client[IO] = Client { req =>
    // A request whose authority equals base's keeps its path and query but takes address's scheme
    // and authority, so an https request for the API host with path /p?q goes out as http to the
    // loopback host and bound port with /p?q unchanged; any other request passes through as it is.
    val uri = if (req.uri.authority == base.authority) req.uri.copy(scheme = address.scheme, authority = address.authority) else req.uri
    client.run(req.withUri(uri))
  }

  /**
   * Release runs in reverse order of acquisition: the HTTP client closes first, then the server,
   * and the eval'd app has no release step.
   */
  val client: Resource[IO, Client[IO]] = for {
    app <- Resource.eval(StorageStub.app)
    // Port 0 lets the OS choose a free port, so the real address is known only once the server is
    // built, which is why the redirect target comes from server.addressIp4s.
    server <- EmberServerBuilder.default[IO].withHost(loopback).withPort(port"0").withHttpApp(app).build
    http <- EmberClientBuilder.default[IO].build
  } yield redirect(http, Uri.unsafeFromString(s"http://${server.addressIp4s}"))

  def main(args: Array[String]): Unit = client.use { http =>
    // Every later per-bucket call names this bucket, which the first insert creates.
    val bucket = "example-bucket"
    for {
      // insert() takes no path arguments; the Bucket body carries the name, and mkString prints
      // each Option's value, or nothing when it is None.
      created <- new BucketsClient[IO](http).insert()(Bucket(name = Some(bucket), location = Some("EU")))
      _ <- IO.println(s"bucket: ${created.name.mkString} in ${created.location.mkString}, metageneration ${created.metageneration.mkString}")
      cache <- new AnywhereCachesClient[IO](http).insert(bucket)(AnywhereCache(zone = Some("europe-west1-b"), ttl = Some("3600s")))
      _ <- IO.println(s"anywhere cache: operation ${cache.name.mkString}, done ${cache.done.mkString}")
      folder <- new ManagedFoldersClient[IO](http).insert(bucket)(ManagedFolder(name = Some("reports/2026/")))
      _ <- IO.println(s"managed folder: ${folder.id.mkString}")
      notification <- new NotificationsClient[IO](http).insert(bucket)(Notification(topic = Some("projects/example/topics/uploads")))
      _ <- IO.println(s"notification: ${notification.id.mkString} to ${notification.topic.mkString}, ${notification.payload_format.mkString}")
      acl <- new DefaultObjectAccessControlsClient[IO](http).insert(bucket)(ObjectAccessControl(entity = Some("allUsers"), role = Some("READER")))
      _ <- IO.println(s"default object ACL: ${acl.entity.mkString} ${acl.role.mkString}")
      // stop yields a plain value that is printed with toString; the tests compare the same call's
      // result with Status.NoContent.
      stopped <- new ChannelsClient[IO](http).stop()(Channel(id = Some("channel-1"), resourceId = Some("resource-1")))
      _ <- IO.println(s"channel stop: $stopped")
      account <- new ProjectsServiceAccountClient[IO](http).get("example-project")
      _ <- IO.println(s"service account: ${account.email_address.mkString}")
    } yield ()
  }.unsafeRunSync()
}
