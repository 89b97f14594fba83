/*
 * JUnit tests of behaviour the JobsTest scenarios depend on: how error statuses surface, how query
 * parameters and slashed names reach the server, what a patch keeps, how a Channel expiration is
 * coded, and that decoding is strict about JSON types. Each test creates its data under its own
 * bucket name.
 */
package googleapis.storage

import cats.effect.IO
import io.circe.syntax._
import io.circe.Json
import org.http4s.Status
import org.http4s.client.UnexpectedStatus
import org.junit.Assert._
import org.junit.Test
import scala.concurrent.duration._
import StandIn._

/** The rules that the jobs rest on. */
class RulesTest {
  private val http = StandIn.client()
  private val buckets = new BucketsClient[IO](http)
  private val folders = new ManagedFoldersClient[IO](http)

  @Test def anErrorStatusFailsAJsonCallButADeleteHandsItBack(): Unit = {
    // attempt turns the failed F into a Left, exposing the UnexpectedStatus that client.expect in
    // expectJson raises for 404; delete instead yields the Status as a plain value.
    buckets.get("absent").attempt.run() match {
      case Left(UnexpectedStatus(status, _, _)) => assertEquals(Status.NotFound, status)
      case other => fail(s"expected a failed F, got $other")
    }
    assertEquals(Status.NotFound, buckets.delete("absent").run())
  }

  @Test def unsetQueryParametersAreLeftOutAndSetOnesSentByName(): Unit = {
    buckets.insert()(Bucket(name = Some("q"))).run()
    Seq("in/a", "in/b", "out/c").foreach(name => folders.insert("q")(ManagedFolder(name = Some(name))).run())
    // pageSize 1 with prefix in/ returns in/a and in/b's name as the token, out/c never matching;
    // the unfiltered list of three shows that params left None add no filter.
    val found = folders.list("q", ManagedFoldersClient.ListParams(pageSize = Some(1), prefix = Some("in/"))).run()
    assertEquals((List(Some("in/a")), Some("in/b")), (found.items.get.map(_.name), found.nextPageToken))
    assertEquals(3, folders.list("q").run().items.get.size)
  }

  @Test def aNameWithSlashesStaysOnePathSegment(): Unit = {
    buckets.insert()(Bucket(name = Some("s"))).run()
    folders.insert("s")(ManagedFolder(name = Some("team/a/"))).run()
    // The slashed name must travel as one encoded path segment so get and delete find it, and the
    // id is expected as bucket/name.
    assertEquals(Some("s/team/a/"), folders.get("s", "team/a/").run().id)
    assertEquals(Status.NoContent, folders.delete("s", "team/a/").run())
    assertEquals(Some(Nil), folders.list("s").run().items)
  }

  @Test def aPatchChangesOnlyTheFieldsItSets(): Unit = {
    buckets.insert()(Bucket(name = Some("p"), storageClass = Some("NEARLINE"))).run()
    // The body sets only website; the encoder's nulls for other fields are dropped by
    // AbstractClient's printer, so storageClass and the default US location remain.
    val patched = buckets.patch("p")(Bucket(website = Some(BucketWebsite(mainPageSuffix = Some("index.html"))))).run()
    assertEquals((Some("NEARLINE"), Some("US")), (patched.storageClass, patched.location))
    assertEquals(Some(BucketWebsite(Some("index.html"), None)), patched.website)
  }

  @Test def aChannelsExpirationIsWrittenAndReadInMilliseconds(): Unit = {
    val json = Channel(expiration = Some(90.seconds)).asJson
    // 90 seconds is written as 90000 and decodes back to 90.seconds.
    assertEquals(Some(Json.fromLong(90000L)), json.hcursor.downField("expiration").focus)
    assertEquals(Right(Some(90.seconds)), json.as[Channel].map(_.expiration))
  }

  @Test def aFieldOfTheWrongJsonTypeFailsTheDecode(): Unit = {
    // A number where name expects a string, and an object where items expects an array, each fail
    // the decode instead of reading as None.
    assertTrue(Json.obj("name" := 5).as[Bucket].isLeft)
    assertTrue(Json.obj("items" := Json.obj()).as[Buckets].isLeft)
  }
}
