package googleapis.storage

import cats.effect.IO
import cats.effect.unsafe.implicits.global
import org.http4s.client.Client
import stubs.StorageStub

/** A client over a new stand-in of stubs/, with no port between them. */
object StandIn {
  def client(): Client[IO] = Client.fromHttpApp(StorageStub.app.unsafeRunSync())

  implicit class Run[A](io: IO[A]) {
    def run(): A = io.unsafeRunSync()
  }
}
